package com.e1858.building.network.api;

import com.e1858.building.data.bean.BankCardListDTO;
import com.e1858.building.data.bean.BanksDTO;
import com.e1858.building.data.bean.TransactionLogPO;
import com.e1858.building.data.bean.WalletInfoDTO;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.packet.AddAlipayReqPacket;
import com.e1858.building.network.packet.AddBankCardReqPacket;
import com.e1858.building.network.packet.CashMoneyReqPacket;
import com.e1858.building.network.packet.DeleteCardOrAlipayReqPacket;
import com.e1858.building.network.packet.FetchTLogsReqPacket;
import com.e1858.building.network.packet.GetBankCardsReqPacket;
import com.e1858.building.network.packet.SignCCBReqPacket;
import com.e1858.building.network.packet.WithTokenPacket;

import e.c.a_2;
import e.c.k;
import e.c.o;

import f.d_2;

import java.util.List;

/**
 * All wallet calls share the path "api/Building/Worker" and differ only by the "command:" string.
 * For example, NETCODE_CASH_MONEY yields "command:20035". A wrong or reused constant therefore
 * sends the packet to another wallet operation, such as a cash-out instead of a card lookup.
 * Methods typed HttpResponse<Void> return no payload, so callers can judge them only by the
 * response itself. fetchTransActionLogs returns a bare list, while getBankCards and fetchAllBank
 * return wrapper DTOs.
 */
public interface WalletApi {

    /*获取钱包信息*/
    public static final int NETCODE_GET_WALLET_INFO = 20028;

    /*添加银行卡*/
    public static final int NETCODE_ADD_BANK_CARD = 20029;

    /*获取银行的银行卡*/
    public static final int NETCODE_FETCH_ALL_BANK = 20030;

    /*提交支付宝账号*/
    public static final int NETCODE_ADD_ALIPAY_ACCOUNT = 20031;

    /*获取用户银行卡*/
    public static final int NETCODE_GET_BANK_CARDS = 20033;

    /*删除银行卡或支付宝*/
    public static final int NETCODE_DELETE_MONEY_WAY = 20034;

    /*根据金额(元)提现*/
    public static final int NETCODE_CASH_MONEY = 20035;

    /*获取交易记录*/
    public static final int NETCODE_TRANSACTION_LOGS = 20036;

    /*建行签名*/
    public static final int NETCODE_CCB_SIGN = 20061;

    /** 获取钱包信息 **/
    @k(a = "command:" + NETCODE_GET_WALLET_INFO)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<WalletInfoDTO>> getWalletInfo(@a_2 WithTokenPacket packet);

    /** 添加银行卡 **/
    @k(a = "command:" + NETCODE_ADD_BANK_CARD)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> addBankCard(@a_2 AddBankCardReqPacket packet);

    /** 获取银行的银行卡 **/
    @k(a = "command:" + NETCODE_FETCH_ALL_BANK)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<BanksDTO>> fetchAllBank(@a_2 WithTokenPacket packet);

    /** 添加支付宝 **/
    @k(a = "command:" + NETCODE_ADD_ALIPAY_ACCOUNT)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> addAlipayAccount(@a_2 AddAlipayReqPacket packet);

    /** 获取用户银行卡 **/
    @k(a = "command:" + NETCODE_GET_BANK_CARDS)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<BankCardListDTO>> getBankCards(@a_2 GetBankCardsReqPacket packet);

    /** 删除银行卡或支付宝 **/
    @k(a = "command:" + NETCODE_DELETE_MONEY_WAY)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> deleted(@a_2 DeleteCardOrAlipayReqPacket packet);

    /** 提现 **/
    @k(a = "command:" + NETCODE_CASH_MONEY)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<Void>> cashMoney(@a_2 CashMoneyReqPacket packet);

    /** 获取交易记录 **/
    @k(a = "command:" + NETCODE_TRANSACTION_LOGS)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<List<TransactionLogPO>>> fetchTransActionLogs(@a_2 FetchTLogsReqPacket packet);

    /** 建行签名 **/
    @k(a = "command:" + NETCODE_CCB_SIGN)
    @o(a = "api/Building/Worker")
    public d_2<HttpResponse<String>> signCCB(@a_2 SignCCBReqPacket packet);
}
