package com.e1858.building.httppackage;

import com.e1858.building.bean.PacketResp;

/**
 * 关联CCB账户
 */
public class AssociateCCBAccountResponse extends PacketResp {
}
