/*
 * Declares Retrofit calls that each POST a packet body to api/Building/Worker with its own command
 * header value. Because the path is shared, the command value and the body are all that set one
 * request apart, so a new method needs a value not already used here or in MjApi. Each reply type
 * names the payload Gson reads into HttpResponse.data, and Void marks calls whose reply carries
 * only a status and error text. Several packet types are reused across calls that expect different
 * payloads, so the declared reply type must match the command value.
 */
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

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

import java.util.List;

public interface OrderApi {

    /**
     * A Void reply means success is judged from statusCode alone and data arrives as null.
     */
    @Headers("command:20005")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> getVerifyCode(@Body GetVerifyCodeReqPacket getVerifyCodeReqPacket);

    @Headers("command:20025")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> readNotification(@Body ReadMessageReqPacket readMessageReqPacket);

    /**
     * Returns a list of OrderEntity, the same payload shape as searchOrder, so callers can handle
     * both results with the same code.
     */
    @Headers("command:20039")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<OrderEntity>>> fetchOrderList(@Body FetchOrdersReqPacket fetchOrdersReqPacket);

    /**
     * The list payload uses CurtOrderPO, shared with fetchAppointOrderList, unlike the OrderEntity
     * lists from fetchOrderList.
     */
    @Headers("command:20038")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<CurtOrderPO>>> fetchRobOrderList(@Body FetchRobOrdersReqPacket fetchOrdersReqPacket);

    /**
     * GetOrderInfoReqPacket is also the body for getOrderData, telToMobile and obtainSubWorkers;
     * each declares a different command value and payload type.
     */
    @Headers("command:20040")
    @POST("api/Building/Worker")
    Observable<HttpResponse<OrderEntity>> getOrderInfo(@Body GetOrderInfoReqPacket getOrderInfoReqPacket);

    /**
     * With a Void reply, a successful submission is signalled only by statusCode 0.
     */
    @Headers("command:20041")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> submitRobOperation(@Body SubmitRobOrderReqPacket submitRobOrderReqPacket);

    @Headers("command:20042")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<CurtOrderPO>>> fetchAppointOrderList(@Body FetchAppointOrdersReqPacket fetchAppointOrdersReqPacket);

    /**
     * reserveSucessful and reserveFail take separate packet types and command values, and neither
     * returns data.
     */
    @Headers("command:20043")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> reserveSucessful(@Body ReserveSuccessfulReqPacket reserveSuessfulReqPacket);

    @Headers("command:20044")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> reserveFail(@Body ReserveFailReqPacket reserveFailReqPacket);

    @Headers("command:20045")
    @POST("api/Building/Worker")
    Observable<HttpResponse<String>> uploadWorkImage(@Body UploadWorkImageReqPacket uploadWorkImageReqPacket);

    @Headers("command:20046")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> processAppointOrder(@Body ProcessAppointOrderReqPacket processAppointOrderReqPacket);

    /**
     * PostSignInInfoReqPacket is shared with illegalSign, which has a Void reply, and signAdress,
     * which replies with SignPO, while this call expects SignInfoDTO.
     */
    @Headers("command:20047")
    @POST("api/Building/Worker")
    Observable<HttpResponse<SignInfoDTO>> postSignInInfo(@Body PostSignInInfoReqPacket postSignInInfoReqPacket);

    @Headers("command:20048")
    @POST("api/Building/Worker")
    Observable<HttpResponse<String>> visitedAgain(@Body VisitedAgainReqPacket visitedAgainReqPacket);

    @Headers("command:20049")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> giveUpOrder(@Body GiveUpOrderReqPacket giveUpOrderReqPacket);

    @Headers("command:20050")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> finishOrder(@Body FinishOrderReqPacket finishOrderReqPacket);

    /**
     * data is a boxed Long; when the reply omits it the value is null, and unboxing it into a long
     * throws NullPointerException.
     */
    @Headers("command:20051")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Long>> changeReserveTime(@Body ChangeReserveTimeReqPacket changeReserveTimeReqPacket);

    /**
     * Unlike getVerifyCode, which has a Void reply, this call returns a string payload.
     */
    @Headers("command:20052")
    @POST("api/Building/Worker")
    Observable<HttpResponse<String>> retryVerifyCode(@Body RetryVerifyCodeReqPacket retryVerifyCodeReqPacket);

    /**
     * The method name starts in uppercase; Retrofit reads only the annotations and parameters, so
     * the name has no effect on the request.
     */
    @Headers("command:20053")
    @POST("api/Building/Worker")
    Observable<HttpResponse<AdjustResultDTO>> AdjustGoodsNum(@Body AdjustGoodsNumReqPacket adjustGoodsNumReqPacket);

    @Headers("command:20054")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> postTmallCheckResult(@Body PostTmallCheckResultReqPacket postTmallCheckResultReqPacket);

    /**
     * The reply data is a plain list of strings, parsed by Gson from a JSON array.
     */
    @Headers("command:20055")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<String>>> fetchCauseList(@Body FetchCausesReqPacket fetchCausesReqPacket);

    /**
     * WithTokenPacket is the body for four calls here: this one, getSettlementData, getBillData
     * and getAllSettlementOrderData. When the packet contents match, only the command value
     * distinguishes their requests.
     */
    @Headers("command:20056")
    @POST("api/Building/Worker")
    Observable<HttpResponse<OrderCountDTO>> getOrderCountIndicator(@Body WithTokenPacket orderCountReqPacket);

    @Headers("command:20057")
    @POST("api/Building/Worker")
    Observable<HttpResponse<SettlementDataDTO>> getSettlementData(@Body WithTokenPacket withTokenPacket);

    /**
     * Unlike fetchOrderList, the payload is a single HisOrdersDTO object rather than a list.
     */
    @Headers("command:20058")
    @POST("api/Building/Worker")
    Observable<HttpResponse<HisOrdersDTO>> fetchHisOrderList(@Body FetchHisOrderReqPacket fetchHisOrderReqPacket);

    @Headers("command:20059")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> reportGoMsf(@Body ReportGoMsfReqPacket reportGoMsfReqPacket);

    @Headers("command:20060")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<OrderEntity>>> searchOrder(@Body SearchOrderReqPacket searchOrderReqPacket);

    /**
     * Same body type as postSignInInfo, but declared with a Void reply.
     */
    @Headers("command:20062")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> illegalSign(@Body PostSignInInfoReqPacket signInInfoReqPacket);

    @Headers("command:20064")
    @POST("api/Building/Worker")
    Observable<HttpResponse<AgendaDTO>> fetchAgendas(@Body FetchAgendasReqPacket fetchAgendasReqPacket);

    /**
     * From here the command values switch to the 40000 range and are declared out of numeric order
     * (40009 comes before 40005), so search both interfaces before choosing a new value. The
     * payload is a list of Integer.
     */
    @Headers("command:40002")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<Integer>>> getMonthEvents(@Body GetMonthEventsReqPacket orderCountReqPacket);

    @Headers("command:40009")
    @POST("api/Building/Worker")
    Observable<HttpResponse<SignPO>> signAdress(@Body PostSignInInfoReqPacket postSignInInfoReqPacket);

    /**
     * OrderCount is also the payload of getTurnOrderData and getImmAppointOrderData, each of which
     * takes its own packet type.
     */
    @Headers("command:40005")
    @POST("api/Building/Worker")
    Observable<HttpResponse<OrderCount>> getOrderCount(@Body OrderCountReqPacket orderCountReqPac);

    @Headers("command:40006")
    @POST("api/Building/Worker")
    Observable<HttpResponse<OrderDtails>> getOrderData(@Body GetOrderInfoReqPacket oInfoReqPac);

    /**
     * reserveTime replies with a string while reserveTimeData replies with a TimeSlot, and the two
     * use different packet types.
     */
    @Headers("command:40007")
    @POST("api/Building/Worker")
    Observable<HttpResponse<String>> reserveTime(@Body ReserveTimeReqPacket reserveTimePac);

    @Headers("command:40008")
    @POST("api/Building/Worker")
    Observable<HttpResponse<TimeSlot>> reserveTimeData(@Body ReserveTimeDataReqPacket reserveTPac);

    @Headers("command:40010")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> reportToServer(@Body ReportToServerReqPacket reportToSevPac);

    @Headers("command:40011")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> modifyRemarks(@Body ModifyRemarksReqPacket mRemarksReqPac);

    /**
     * data is a boxed Integer that is null when the reply omits it, so check it before unboxing.
     */
    @Headers("command:40012")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Integer>> deletePic(@Body DeletePictureReqPacket deletePicReqPac);

    @Headers("command:40013")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> telToMobile(@Body GetOrderInfoReqPacket oInfoReqPac);

    /**
     * The payload is a Boolean, as with recyclingOrder; a reply without data yields null, which
     * DataExtractFunc1 emits as a null item.
     */
    @Headers("command:40023")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Boolean>> workerTurnOrder(@Body TurnOrderToOthReqPacket turnOrderPac);

    @Headers("command:40024")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Boolean>> recyclingOrder(@Body RecycleOrderInfoReqPacket recyclingPac);

    @Headers("command:40025")
    @POST("api/Building/Worker")
    Observable<HttpResponse<WorkersGather>> obtainSubWorkers(@Body GetOrderInfoReqPacket obtainSubWorkersPac);

    @Headers("command:40026")
    @POST("api/Building/Worker")
    Observable<HttpResponse<OrderCount>> getTurnOrderData(@Body TurnOrderDataReqPacket turnOrderDatPac);

    @Headers("command:40027")
    @POST("api/Building/Worker")
    Observable<HttpResponse<OrderCount>> getImmAppointOrderData(@Body ImmDataReqPacket immOrderDatPac);

    @Headers("command:40028")
    @POST("api/Building/Worker")
    Observable<HttpResponse<BillPO>> getBillData(@Body WithTokenPacket whithTokenPac);

    /**
     * getSettlementOrderDetails and getSettlementOrderList both return SettlementDTO but take
     * different packets, and confirmSettlementOrderDetail reuses SettlementOrderPacket with a Void
     * reply.
     */
    @Headers("command:40030")
    @POST("api/Building/Worker")
    Observable<HttpResponse<SettlementDTO>> getSettlementOrderDetails(@Body SettlementOrderPacket settlementPac);

    @Headers("command:40031")
    @POST("api/Building/Worker")
    Observable<HttpResponse<SettlementDTO>> getSettlementOrderList(@Body SettlementOrderListPacket settleOrderListPac);

    @Headers("command:40032")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> confirmSettlementOrderDetail(@Body SettlementOrderPacket settlementPac);

    /**
     * The payload is a plain string, and any structure inside it is left to the caller to parse.
     */
    @Headers("command:40034")
    @POST("api/Building/Worker")
    Observable<HttpResponse<String>> getTimePeriod(@Body GetTimePeriodReqPacket getTimePeriodPac);

    /**
     * seekHelp and getHelpDetails both return a list of SeekHelpPO, from SeekHelpReqPacket and
     * MsgPOPacket respectively.
     */
    @Headers("command:40035")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<SeekHelpPO>>> seekHelp(@Body SeekHelpReqPacket seekHelpPac);

    @Headers("command:40036")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<SeekHelpPO>>> getHelpDetails(@Body MsgPOPacket mSgPOPac);

    /**
     * getHelpReply, getHelpEvaluate and deleteHelpInfo share MsgPOPacket and a Void reply, so
     * apart from the packet contents only their command values separate them.
     */
    @Headers("command:40037")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> getHelpReply(@Body MsgPOPacket mSgPOPac);

    @Headers("command:40038")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> getHelpEvaluate(@Body MsgPOPacket mSgPOPac);

    @Headers("command:40039")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> deleteHelpInfo(@Body MsgPOPacket mSgPOPac);

    @Headers("command:40040")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> markTimes(@Body MarkTimesReqPacket markTimesPac);

    /**
     * The last WithTokenPacket call; its payload is a list of DiurnalSettlement.
     */
    @Headers("command:40043")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<DiurnalSettlement>>> getAllSettlementOrderData(@Body WithTokenPacket withTokenPac);

    /**
     * SettledOrderPacket is used by no other call in this interface, and the reply is a single
     * SettlementOrderDTO rather than a list.
     */
    @Headers("command:40045")
    @POST("api/Building/Worker")
    Observable<HttpResponse<SettlementOrderDTO>> getSettledOrderList(@Body SettledOrderPacket setOrderPac);

}
