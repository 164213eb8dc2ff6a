/*
 * Declares Retrofit endpoints for home-screen data, feedback and notifications, all sent as POST
 * to the single path api/Building/Worker. Each request packet becomes the body, and the command
 * header built from the matching constant tells the server which operation to run. Every call
 * returns an RxJava Observable of HttpResponse carrying the decoded payload, or Void where none is
 * expected. Nothing is sent until that Observable is subscribed.
 */
package com.e1858.building.network.api;

import com.e1858.building.data.bean.HomeDTO;
import com.e1858.building.data.bean.HomeOrderDTO;
import com.e1858.building.data.bean.NotifyDTO;
import com.e1858.building.data.bean.NotifyPO;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.packet.DeleteMessageReqPacket;
import com.e1858.building.network.packet.FeedbackReqPacket;
import com.e1858.building.network.packet.FetchNotificationsReqPacket;
import com.e1858.building.network.packet.HomeDataNewReqPacket;
import com.e1858.building.network.packet.HomeDataReqPacket;
import com.e1858.building.network.packet.OrderCountPO;
import com.e1858.building.network.packet.WithTokenPacket;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The header strings are joined with these constants at compile time, so each constant must stay a
 * static final primitive, because annotation values accept only constant expressions. Codes in the
 * 40000 range serve the newer home screen: getHomeOrderData and getHomeOrderCount take the same
 * HomeDataNewReqPacket and differ only in command and result type, while getHomeNotifiData needs
 * just a token packet.
 */
public interface PublicApi {

    /*获取首页数据*/
    public static final int NETCODE_HOME_DATA = 20006;

    /*意见反馈*/
    public static final int NETCODE_FEEDBACK = 20021;

    /*获取通知列表*/
    public static final int NETCODE_FETCH_NOTIFICATIONS = 20024;

    /*删除通知*/
    public static final int NETCODE_DELETE_SYSTEM_MESSAGE = 20026;

    /*获取首页通知数据*/
    public static final int NETCODE_HOME_NOTIFI_DATA = 40004;

    /*获取首页订单数据*/
    public static final int NETCODE_HOME_ORDER_DATA = 40003;

    /*获取首页订单分类数据*/
    public static final int NETCODE_HOME_ORDER_COUNT = 40001;

    /** 获取首页数据 **/
    @Headers("command:" + NETCODE_HOME_DATA)
    @POST("api/Building/Worker")
    Observable<HttpResponse<HomeDTO>> getHomeData(@Body HomeDataReqPacket packet);

    /** 意见反馈 **/
    @Headers("command:" + NETCODE_FEEDBACK)
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> feedback(@Body FeedbackReqPacket packet);

    /** 获取通知列表 **/
    @Headers("command:" + NETCODE_FETCH_NOTIFICATIONS)
    @POST("api/Building/Worker")
    Observable<HttpResponse<NotifyDTO>> fetchNotificationList(@Body FetchNotificationsReqPacket packet);

    /** 删除系统通知 **/
    @Headers("command:" + NETCODE_DELETE_SYSTEM_MESSAGE)
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> deleteMessage(@Body DeleteMessageReqPacket packet);

    /** 获取首页通知数据 **/
    @Headers("command:" + NETCODE_HOME_NOTIFI_DATA)
    @POST("api/Building/Worker")
    Observable<HttpResponse<NotifyPO>> getHomeNotifiData(@Body WithTokenPacket packet);

    /** 获取首页订单数据 **/
    @Headers("command:" + NETCODE_HOME_ORDER_DATA)
    @POST("api/Building/Worker")
    Observable<HttpResponse<HomeOrderDTO>> getHomeOrderData(@Body HomeDataNewReqPacket packet);

    /** 获取首页订单分类数据 **/
    @Headers("command:" + NETCODE_HOME_ORDER_COUNT)
    @POST("api/Building/Worker")
    Observable<HttpResponse<OrderCountPO>> getHomeOrderCount(@Body HomeDataNewReqPacket packet);
}
