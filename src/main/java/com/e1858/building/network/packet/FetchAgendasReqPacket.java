package com.e1858.building.network.packet;

/**
 * Fetches the agenda list (OrderApi.fetchAgendas); it has no callers and carries only the token.
 */
public class FetchAgendasReqPacket extends WithTokenPacket {
}
