package com.e1858.building.network.api;

import com.e1858.building.data.bean.AdjustResultDTO;
import com.e1858.building.data.bean.AgendaDTO;
import com.e1858.building.data.bean.BillPO;
import com.e1858.building.data.bean.CurtOrderPO;
import com.e1858.building.data.bean.DiurnalSettlement;
import com.e1858.building.data.bean.HisOrdersDTO;
import com.e1858.building.data.bean.OrderCount;
import com.e1858.building.data.bean.OrderCountDTO;
import com.e1858.building.data.bean.OrderDtails;
import com.e1858.building.data.bean.OrderEntity;
import com.e1858.building.data.bean.SeekHelpPO;
import com.e1858.building.data.bean.SettlementDTO;
import com.e1858.building.data.bean.SettlementDataDTO;
import com.e1858.building.data.bean.SettlementOrderDTO;
import com.e1858.building.data.bean.SignInfoDTO;
import com.e1858.building.data.bean.SignPO;
import com.e1858.building.data.bean.TimeSlot;
import com.e1858.building.data.bean.WorkersGather;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.packet.AdjustGoodsNumReqPacket;
import com.e1858.building.network.packet.ChangeReserveTimeReqPacket;
import com.e1858.building.network.packet.DeletePictureReqPacket;
import com.e1858.building.network.packet.FetchAgendasReqPacket;
import com.e1858.building.network.packet.FetchAppointOrdersReqPacket;
import com.e1858.building.network.packet.FetchCausesReqPacket;
import com.e1858.building.network.packet.FetchHisOrderReqPacket;
import com.e1858.building.network.packet.FetchOrdersReqPacket;
import com.e1858.building.network.packet.FetchRobOrdersReqPacket;
import com.e1858.building.network.packet.FinishOrderReqPacket;
import com.e1858.building.network.packet.GetMonthEventsReqPacket;
import com.e1858.building.network.packet.GetOrderInfoReqPacket;
import com.e1858.building.network.packet.GetTimePeriodReqPacket;
import com.e1858.building.network.packet.GetVerifyCodeReqPacket;
import com.e1858.building.network.packet.GiveUpOrderReqPacket;
import com.e1858.building.network.packet.ImmDataReqPacket;
import com.e1858.building.network.packet.MarkTimesReqPacket;
import com.e1858.building.network.packet.ModifyRemarksReqPacket;
import com.e1858.building.network.packet.MsgPOPacket;
import com.e1858.building.network.packet.OrderCountReqPacket;
import com.e1858.building.network.packet.PostSignInInfoReqPacket;
import com.e1858.building.network.packet.PostTmallCheckResultReqPacket;
import com.e1858.building.network.packet.ProcessAppointOrderReqPacket;
import com.e1858.building.network.packet.ReadMessageReqPacket;
import com.e1858.building.network.packet.RecycleOrderInfoReqPacket;
import com.e1858.building.network.packet.ReportGoMsfReqPacket;
import com.e1858.building.network.packet.ReportToServerReqPacket;
import com.e1858.building.network.packet.ReserveFailReqPacket;
import com.e1858.building.network.packet.ReserveSuccessfulReqPacket;
import com.e1858.building.network.packet.ReserveTimeDataReqPacket;
import com.e1858.building.network.packet.ReserveTimeReqPacket;
import com.e1858.building.network.packet.RetryVerifyCodeReqPacket;
import com.e1858.building.network.packet.SearchOrderReqPacket;
import com.e1858.building.network.packet.SeekHelpReqPacket;
import com.e1858.building.network.packet.SettledOrderPacket;
import com.e1858.building.network.packet.SettlementOrderListPacket;
import com.e1858.building.network.packet.SettlementOrderPacket;
import com.e1858.building.network.packet.SubmitRobOrderReqPacket;
import com.e1858.building.network.packet.TurnOrderDataReqPacket;
import com.e1858.building.network.packet.TurnOrderToOthReqPacket;
import com.e1858.building.network.packet.UploadWorkImageReqPacket;
import com.e1858.building.network.packet.VisitedAgainReqPacket;
import com.e1858.building.network.packet.WithTokenPacket;

import e.c.a_2;
import e.c.k;
import e.c.o;

import f.d_2;

import java.util.List;

public interface OrderApi {

    @k(a = "command:20005")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> getVerifyCode(@a_2 GetVerifyCodeReqPacket getVerifyCodeReqPacket);

    @k(a = "command:20025")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> readNotification(@a_2 ReadMessageReqPacket readMessageReqPacket);

    @k(a = "command:20039")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<OrderEntity>>> fetchOrderList(@a_2 FetchOrdersReqPacket fetchOrdersReqPacket);

    @k(a = "command:20038")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<CurtOrderPO>>> fetchRobOrderList(@a_2 FetchRobOrdersReqPacket fetchOrdersReqPacket);

    @k(a = "command:20040")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<OrderEntity>> getOrderInfo(@a_2 GetOrderInfoReqPacket getOrderInfoReqPacket);

    @k(a = "command:20041")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> submitRobOperation(@a_2 SubmitRobOrderReqPacket submitRobOrderReqPacket);

    @k(a = "command:20042")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<CurtOrderPO>>> fetchAppointOrderList(@a_2 FetchAppointOrdersReqPacket fetchAppointOrdersReqPacket);

    @k(a = "command:20043")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> reserveSucessful(@a_2 ReserveSuccessfulReqPacket reserveSuessfulReqPacket);

    @k(a = "command:20044")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> reserveFail(@a_2 ReserveFailReqPacket reserveFailReqPacket);

    @k(a = "command:20045")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<String>> uploadWorkImage(@a_2 UploadWorkImageReqPacket uploadWorkImageReqPacket);

    @k(a = "command:20046")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> processAppointOrder(@a_2 ProcessAppointOrderReqPacket processAppointOrderReqPacket);

    @k(a = "command:20047")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<SignInfoDTO>> postSignInInfo(@a_2 PostSignInInfoReqPacket postSignInInfoReqPacket);

    @k(a = "command:20048")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<String>> visitedAgain(@a_2 VisitedAgainReqPacket visitedAgainReqPacket);

    @k(a = "command:20049")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> giveUpOrder(@a_2 GiveUpOrderReqPacket giveUpOrderReqPacket);

    @k(a = "command:20050")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> finishOrder(@a_2 FinishOrderReqPacket finishOrderReqPacket);

    @k(a = "command:20051")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Long>> changeReserveTime(@a_2 ChangeReserveTimeReqPacket changeReserveTimeReqPacket);

    @k(a = "command:20052")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<String>> retryVerifyCode(@a_2 RetryVerifyCodeReqPacket retryVerifyCodeReqPacket);

    @k(a = "command:20053")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<AdjustResultDTO>> AdjustGoodsNum(@a_2 AdjustGoodsNumReqPacket adjustGoodsNumReqPacket);

    @k(a = "command:20054")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> postTmallCheckResult(@a_2 PostTmallCheckResultReqPacket postTmallCheckResultReqPacket);

    @k(a = "command:20055")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<String>>> fetchCauseList(@a_2 FetchCausesReqPacket fetchCausesReqPacket);

    @k(a = "command:20056")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<OrderCountDTO>> getOrderCountIndicator(@a_2 WithTokenPacket orderCountReqPacket);

    @k(a = "command:20057")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<SettlementDataDTO>> getSettlementData(@a_2 WithTokenPacket withTokenPacket);

    @k(a = "command:20058")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<HisOrdersDTO>> fetchHisOrderList(@a_2 FetchHisOrderReqPacket fetchHisOrderReqPacket);

    @k(a = "command:20059")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> reportGoMsf(@a_2 ReportGoMsfReqPacket reportGoMsfReqPacket);

    @k(a = "command:20060")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<OrderEntity>>> searchOrder(@a_2 SearchOrderReqPacket searchOrderReqPacket);

    @k(a = "command:20062")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> illegalSign(@a_2 PostSignInInfoReqPacket signInInfoReqPacket);

    @k(a = "command:20064")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<AgendaDTO>> fetchAgendas(@a_2 FetchAgendasReqPacket fetchAgendasReqPacket);

    @k(a = "command:40002")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<Integer>>> getMonthEvents(@a_2 GetMonthEventsReqPacket orderCountReqPacket);

    @k(a = "command:40009")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<SignPO>> signAdress(@a_2 PostSignInInfoReqPacket postSignInInfoReqPacket);

    @k(a = "command:40005")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<OrderCount>> getOrderCount(@a_2 OrderCountReqPacket orderCountReqPac);

    @k(a = "command:40006")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<OrderDtails>> getOrderData(@a_2 GetOrderInfoReqPacket oInfoReqPac);

    @k(a = "command:40007")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<String>> reserveTime(@a_2 ReserveTimeReqPacket reserveTimePac);

    @k(a = "command:40008")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<TimeSlot>> reserveTimeData(@a_2 ReserveTimeDataReqPacket reserveTPac);

    @k(a = "command:40010")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> reportToServer(@a_2 ReportToServerReqPacket reportToSevPac);

    @k(a = "command:40011")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> modifyRemarks(@a_2 ModifyRemarksReqPacket mRemarksReqPac);

    @k(a = "command:40012")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Integer>> deletePic(@a_2 DeletePictureReqPacket deletePicReqPac);

    @k(a = "command:40013")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> telToMobile(@a_2 GetOrderInfoReqPacket oInfoReqPac);

    @k(a = "command:40023")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Boolean>> workerTurnOrder(@a_2 TurnOrderToOthReqPacket turnOrderPac);

    @k(a = "command:40024")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Boolean>> recyclingOrder(@a_2 RecycleOrderInfoReqPacket recyclingPac);

    @k(a = "command:40025")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<WorkersGather>> obtainSubWorkers(@a_2 GetOrderInfoReqPacket obtainSubWorkersPac);

    @k(a = "command:40026")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<OrderCount>> getTurnOrderData(@a_2 TurnOrderDataReqPacket turnOrderDatPac);

    @k(a = "command:40027")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<OrderCount>> getImmAppointOrderData(@a_2 ImmDataReqPacket immOrderDatPac);

    @k(a = "command:40028")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<BillPO>> getBillData(@a_2 WithTokenPacket whithTokenPac);

    @k(a = "command:40030")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<SettlementDTO>> getSettlementOrderDetails(@a_2 SettlementOrderPacket settlementPac);

    @k(a = "command:40031")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<SettlementDTO>> getSettlementOrderList(@a_2 SettlementOrderListPacket settleOrderListPac);

    @k(a = "command:40032")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> confirmSettlementOrderDetail(@a_2 SettlementOrderPacket settlementPac);

    @k(a = "command:40034")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<String>> getTimePeriod(@a_2 GetTimePeriodReqPacket getTimePeriodPac);

    @k(a = "command:40035")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<SeekHelpPO>>> seekHelp(@a_2 SeekHelpReqPacket seekHelpPac);

    @k(a = "command:40036")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<SeekHelpPO>>> getHelpDetails(@a_2 MsgPOPacket mSgPOPac);

    @k(a = "command:40037")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> getHelpReply(@a_2 MsgPOPacket mSgPOPac);

    @k(a = "command:40038")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> getHelpEvaluate(@a_2 MsgPOPacket mSgPOPac);

    @k(a = "command:40039")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> deleteHelpInfo(@a_2 MsgPOPacket mSgPOPac);

    @k(a = "command:40040")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> markTimes(@a_2 MarkTimesReqPacket markTimesPac);

    @k(a = "command:40043")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<DiurnalSettlement>>> getAllSettlementOrderData(@a_2 WithTokenPacket withTokenPac);

    @k(a = "command:40045")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<SettlementOrderDTO>> getSettledOrderList(@a_2 SettledOrderPacket setOrderPac);

}
