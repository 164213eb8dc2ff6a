/*
 * Declares Retrofit calls that each POST a packet to the same path, api/Building/Worker, differing
 * only by the command header value and the body type. When Retrofit is built with
 * EncryptGsonConverterFactory, each body is encrypted and each reply is decrypted and parsed as an
 * HttpResponse carrying the declared payload type, ready for DataExtractFunc1. None of the command
 * values here are reused in OrderApi, which posts to the same path.
 */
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

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

import java.util.List;

public interface MjApi {

    /**
     * HttpResponse<Void> means only statusCode and the error fields matter; data stays null.
     */
    @Headers("command:20075")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> checkToSever(@Body CheckToSeverReqPacket checkToSeverReqPacket);

    @Headers("command:20067")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> collectedAndCancle(@Body CanclecollectionPacket canclecollectionPacket);

    /**
     * Same MJSchoolPacket body type as getCourseRes and haveToLearn; apart from the packet
     * contents, only the command header value tells these requests apart, and the reply is read as
     * a list of ConInfo.
     */
    @Headers("command:20068")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<ConInfo>>> getCollectionCourse(@Body MJSchoolPacket mjSchoolPacket);

    @Headers("command:20070")
    @POST("api/Building/Worker")
    Observable<HttpResponse<CourseList>> getCourseList(@Body CourseListPacket courseListPacket);

    @Headers("command:20065")
    @POST("api/Building/Worker")
    Observable<HttpResponse<CourseEntity>> getCourseRes(@Body MJSchoolPacket mjSchoolPacket);

    @Headers("command:20069")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<ConInfo>>> haveToLearn(@Body MJSchoolPacket mjSchoolPacket);

    /**
     * Unlike the other calls, the reply type is bare Void rather than HttpResponse, so
     * DataExtractFunc1 cannot be applied and no status code reaches the caller.
     */
    @Headers("command:20071")
    @POST("api/Building/Worker")
    Observable<Void> judgeTime(@Body ReaderTimeReqPacket readerTimeReqPacket);

    @Headers("command:20074")
    @POST("api/Building/Worker")
    Observable<HttpResponse<Void>> postInfo(@Body IWantToLearnReqPacket iWantToLearnReqPacket);

    @Headers("command:20066")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<ConInfo>>> searchCourse(@Body SearchReqPacket searchReqPacket);

    @Headers("command:20073")
    @POST("api/Building/Worker")
    Observable<HttpResponse<List<ConInfo>>> slidingCourseList(@Body SlidingMenuReqPacket slidingMenuReqPacket);

    @Headers("command:20072")
    @POST("api/Building/Worker")
    Observable<HttpResponse<ConInfo>> toNextPage(@Body NextPageReqPacket nextPageReqPacket);

}
