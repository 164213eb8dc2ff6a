/*
 * Declares Retrofit endpoints for the worker's wallet: balance information, bank card and Alipay
 * payout accounts, withdrawals, transaction history and a CCB signature. Each method posts its
 * packet as the body to api/Building/Worker, and the command header built from the matching
 * constant selects the server operation. Results arrive as an RxJava Observable of HttpResponse.
 * The type is Void where the server returns no payload, so for addBankCard, addAlipayAccount,
 * deleted and cashMoney the response carries no data.
 */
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

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

import java.util.List;

/**
 * Each header is joined with a constant at compile time, so the constants must remain static final
 * ints for the annotations to compile. getWalletInfo and fetchAllBank need only a token packet,
 * while getBankCards has its own request type. deleted uses one command for both bank cards and
 * Alipay accounts. cashMoney takes the amount in yuan, as its constant's comment notes.
 * fetchTransActionLogs returns a list and signCCB a single string.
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
    @Headers("command:" + NETCODE_GET_WALLET_INFO)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<WalletInfoDTO>> getWalletInfo(@Body WithTokenPacket packet);

    /** 添加银行卡 **/
    @Headers("command:" + NETCODE_ADD_BANK_CARD)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> addBankCard(@Body AddBankCardReqPacket packet);

    /** 获取银行的银行卡 **/
    @Headers("command:" + NETCODE_FETCH_ALL_BANK)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<BanksDTO>> fetchAllBank(@Body WithTokenPacket packet);

    /** 添加支付宝 **/
    @Headers("command:" + NETCODE_ADD_ALIPAY_ACCOUNT)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> addAlipayAccount(@Body AddAlipayReqPacket packet);

    /** 获取用户银行卡 **/
    @Headers("command:" + NETCODE_GET_BANK_CARDS)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<BankCardListDTO>> getBankCards(@Body GetBankCardsReqPacket packet);

    /** 删除银行卡或支付宝 **/
    @Headers("command:" + NETCODE_DELETE_MONEY_WAY)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> deleted(@Body DeleteCardOrAlipayReqPacket packet);

    /** 提现 **/
    @Headers("command:" + NETCODE_CASH_MONEY)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<Void>> cashMoney(@Body CashMoneyReqPacket packet);

    /** 获取交易记录 **/
    @Headers("command:" + NETCODE_TRANSACTION_LOGS)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<List<TransactionLogPO>>> fetchTransActionLogs(@Body FetchTLogsReqPacket packet);

    /** 建行签名 **/
    @Headers("command:" + NETCODE_CCB_SIGN)
    @POST("api/Building/Worker")
    public Observable<HttpResponse<String>> signCCB(@Body SignCCBReqPacket packet);
}
