package com.e1858.building.network.packet;

/**
 * 获取日程列表（OrderApi.fetchAgendas）；没有调用方，只带 token。
 */
public class FetchAgendasReqPacket extends WithTokenPacket {
}
