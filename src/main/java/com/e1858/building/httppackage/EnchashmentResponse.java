package com.e1858.building.httppackage;

import com.e1858.building.bean.PacketResp;

/**
 * 提现
 */
public class EnchashmentResponse extends PacketResp {
}
