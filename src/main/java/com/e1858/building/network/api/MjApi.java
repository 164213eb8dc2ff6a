package com.e1858.building.network.api;

import com.e1858.building.data.bean.ConInfo;
import com.e1858.building.data.bean.CourseEntity;
import com.e1858.building.data.bean.CourseList;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.packet.CanclecollectionPacket;
import com.e1858.building.network.packet.CheckToSeverReqPacket;
import com.e1858.building.network.packet.CourseListPacket;
import com.e1858.building.network.packet.IWantToLearnReqPacket;
import com.e1858.building.network.packet.MJSchoolPacket;
import com.e1858.building.network.packet.NextPageReqPacket;
import com.e1858.building.network.packet.ReaderTimeReqPacket;
import com.e1858.building.network.packet.SearchReqPacket;
import com.e1858.building.network.packet.SlidingMenuReqPacket;

import e.c.a_2;
import e.c.k;
import e.c.o;

import f.d_2;

import java.util.List;

public interface MjApi {

    @k(a = "command:20075")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> checkToSever(@a_2 CheckToSeverReqPacket checkToSeverReqPacket);

    @k(a = "command:20067")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> collectedAndCancle(@a_2 CanclecollectionPacket canclecollectionPacket);

    @k(a = "command:20068")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<ConInfo>>> getCollectionCourse(@a_2 MJSchoolPacket mjSchoolPacket);

    @k(a = "command:20070")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<CourseList>> getCourseList(@a_2 CourseListPacket courseListPacket);

    @k(a = "command:20065")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<CourseEntity>> getCourseRes(@a_2 MJSchoolPacket mjSchoolPacket);

    @k(a = "command:20069")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<ConInfo>>> haveToLearn(@a_2 MJSchoolPacket mjSchoolPacket);

    @k(a = "command:20071")
    @o(a = "api/Building/Worker")
    d_2<Void> judgeTime(@a_2 ReaderTimeReqPacket readerTimeReqPacket);

    @k(a = "command:20074")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<Void>> postInfo(@a_2 IWantToLearnReqPacket iWantToLearnReqPacket);

    @k(a = "command:20066")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<ConInfo>>> searchCourse(@a_2 SearchReqPacket searchReqPacket);

    @k(a = "command:20073")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<List<ConInfo>>> slidingCourseList(@a_2 SlidingMenuReqPacket slidingMenuReqPacket);

    @k(a = "command:20072")
    @o(a = "api/Building/Worker")
    d_2<HttpResponse<ConInfo>> toNextPage(@a_2 NextPageReqPacket nextPageReqPacket);

}
