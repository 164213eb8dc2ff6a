/*
 * Tells the entity cache how to identify and rebuild trade records: the id is the record's ID
 * string, and the bean type is TradeRecordInfo.
 */
package com.e1858.building.entity;

import com.e1858.building.bean.TradeRecordInfo;
import com.hg.android.entitycache.CacheEntityWithSpecifiedId;

/** 交易记录实体 **/
public class TradeRecordInfoEntity extends CacheEntityWithSpecifiedId<TradeRecordInfo>{

	@Override
	protected String generateID(TradeRecordInfo item) {
		return ""+item.getID();
	}

	@Override
	protected Class<TradeRecordInfo> getBeanClass() {
		return TradeRecordInfo.class;
	}

}
