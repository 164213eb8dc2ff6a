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

import e.c.a_2;
import e.c.k;
import e.c.o;

import f.d_2;

/**
 * Every method here uses the same path "api/Building/Worker". Only the "command:" string, built
 * from the int constant, tells the operations apart; for example, NETCODE_HOME_DATA gives
 * "command:20006". Each constant must stay distinct. getHomeOrderData and getHomeOrderCount take
 * the same HomeDataNewReqPacket, so only their commands, 40003 and 40001, decide which result type
 * comes back.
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
    @k(a = "command:" + NETCODE_HOME_DATA)
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<HomeDTO>> getHomeData(@a_2 HomeDataReqPacket packet);

    /** 意见反馈 **/
    @k(a = "command:" + NETCODE_FEEDBACK)
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> feedback(@a_2 FeedbackReqPacket packet);

    /** 获取通知列表 **/
    @k(a = "command:" + NETCODE_FETCH_NOTIFICATIONS)
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<NotifyDTO>> fetchNotificationList(@a_2 FetchNotificationsReqPacket packet);

    /** 删除系统通知 **/
    @k(a = "command:" + NETCODE_DELETE_SYSTEM_MESSAGE)
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> deleteMessage(@a_2 DeleteMessageReqPacket packet);

    /** 获取首页通知数据 **/
    @k(a = "command:" + NETCODE_HOME_NOTIFI_DATA)
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<NotifyPO>> getHomeNotifiData(@a_2 WithTokenPacket packet);

    /** 获取首页订单数据 **/
    @k(a = "command:" + NETCODE_HOME_ORDER_DATA)
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<HomeOrderDTO>> getHomeOrderData(@a_2 HomeDataNewReqPacket packet);

    /** 获取首页订单分类数据 **/
    @k(a = "command:" + NETCODE_HOME_ORDER_COUNT)
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<OrderCountPO>> getHomeOrderCount(@a_2 HomeDataNewReqPacket packet);
}
