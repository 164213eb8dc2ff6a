/*
 * Wraps the course endpoints of MjApi as RxJava observables and keeps the user's full course data,
 * a CourseEntity, in memory and as JSON on disk under "mjschoolCacheJson". Most request methods
 * build a packet with a builder, call the API and turn the HttpResponse into its data or an error:
 * a null response becomes ConnectException and an unsuccessful one becomes ApiException. Toggling
 * a collection and reporting study time both end by dropping the disk copy and reloading the
 * course data in the background. Categories are written to disk under "courseCategory" and parsed
 * back from there.
 */
package com.e1858.building.data;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.e1858.building.MjmhApp;
import com.e1858.building.data.bean.Category;
import com.e1858.building.data.bean.ConInfo;
import com.e1858.building.data.bean.CourseEntity;
import com.e1858.building.data.bean.CourseList;
import com.e1858.building.network.ApiException;
import com.e1858.building.network.DataExtractFunc1;
import com.e1858.building.network.HttpResponse;
import com.e1858.building.network.api.MjApi;
import com.e1858.building.network.api.UploadApi;
import com.e1858.building.network.packet.CanclecollectionPacket;
import com.e1858.building.network.packet.CourseListPacket;
import com.e1858.building.network.packet.IWantToLearnReqPacket;
import com.e1858.building.network.packet.MJSchoolPacket;
import com.e1858.building.network.packet.NextPageReqPacket;
import com.e1858.building.network.packet.ReaderTimeReqPacket;
import com.e1858.building.network.packet.SearchReqPacket;
import com.e1858.building.network.packet.SlidingMenuReqPacket;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rx.functions.Action1;
import rx.Observable;
import rx.schedulers.Schedulers;

import io.github.valvanex.mylibrary.utils.DiskLruCacheHelper;
import io.github.valvanex.mylibrary.utils.LogUtils;
import io.github.valvanex.mylibrary.utils.PreferenceUtils;
import io.github.valvanex.mylibrary.utils.Preconditions;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.util.List;

/**
 * 全部课程
 */
public class CourseRepository {

    private final MjApi api;
    private final Context context;
    private final UploadApi uploadApi;
    private final Gson gson;
    private final DiskLruCacheHelper cache;
    /**
     * In-memory course data, filled by cacheCourse, by a disk read in getCourse or by getCourse's
     * background load; null until one of those runs.
     */
    private CourseEntity cachedCourse;
    /**
     * Categories last passed to cacheCategories; getCategories reads the disk entry, not this
     * field.
     */
    private List<Category> cachedCategories;
    /**
     * Result of the latest getCategories parse, null when the disk entry was absent.
     */
    List<Category> categories;

    public CourseRepository(MjApi api, Application context, UploadApi uploadApi, Gson gson,
                            DiskLruCacheHelper cache) {
        this.api = api;
        this.uploadApi = uploadApi;
        this.context = context;
        this.gson = gson;
        this.cache = cache;
    }

    /**
     * Keeps memory and disk in step: the same entity becomes cachedCourse and is written as JSON
     * under the key getCourse reads back, so only what Gson serializes survives a restart.
     */
    private void cacheCourse(CourseEntity courseEntity) {
        cachedCourse = Preconditions.checkNotNull(courseEntity);
        String json = gson.toJson(cachedCourse);
        cache.put("mjschoolCacheJson", json);
    }

    //全部课程
    public CourseEntity getCourse() {
        // Lookup order is memory, then disk, then network; the disk JSON is parsed only when
        // memory is empty, and the parsed copy is kept so later calls skip the read.
        if (cachedCourse == null) {
            final String json = cache.get("mjschoolCacheJson");
            if (!TextUtils.isEmpty(json)) {
                cachedCourse = gson.fromJson(json, CourseEntity.class);
                LogUtils.log("get User from Local storage");
            }
        }
        if (cachedCourse == null) {
            // With neither copy present the request runs on an io thread and this call still
            // returns null; the result reaches cachedCourse, and through loadUserCourse also the
            // disk, for later calls. Failures are only printed.
            loadUserCourse().subscribeOn(Schedulers.io()).subscribe(new Action1<CourseEntity>() {
                @Override
                public void call(CourseEntity course) {
                    LogUtils.log("刷新缓存");
                    cachedCourse = course;
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
        return cachedCourse;
    }

    public void clearCourseCache() {
        // Removes the disk entry and reloads the course. The memory copy stays until the reload
        // replaces it (cacheCourse in loadUserCourse), so getCourse never returns null meanwhile.
        cache.remove("mjschoolCacheJson");
        // Subscribing starts the request on an io thread; the empty onNext is enough because
        // loadUserCourse's doOnNext already stores the result, and a failure is only printed.
        loadUserCourse().subscribeOn(Schedulers.io()).subscribe(new Action1<CourseEntity>() {
            @Override
            public void call(CourseEntity course) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    //分类课程列表
    public Observable<CourseList> getCourseList(CourseListPacket packet) {
        // The reply is unwrapped by DataExtractFunc1 and passed through as is; nothing is cached,
        // and nothing is sent until the caller subscribes.
        return api.getCourseList(packet).flatMap(new DataExtractFunc1()).doOnNext(new Action1<CourseList>() {
            @Override
            public void call(CourseList courseList) {
            }
        });

    }

    //刷新全部课程
    public Observable<CourseEntity> refreshCourse(String workerId) {
        MJSchoolPacket packet = new MJSchoolPacket.Builder()
                .workerID(workerId)
                .build();
        // Unlike loadUserCourse, the worker ID comes from the caller rather than from preferences.
        return api.getCourseRes(packet)
                .flatMap(new rx.functions.Func1<HttpResponse<CourseEntity>, Observable<CourseEntity>>() {

                    @Override
                    public Observable<CourseEntity> call(HttpResponse<CourseEntity> response) {
                        return extractResponse(response);
                    }

                    private Observable<CourseEntity> extractResponse(HttpResponse<CourseEntity> response) {
                        Observable<CourseEntity> courseObservable;
                        // The three outcomes: no response is treated as a connection failure,
                        // isSuccessful true emits the data, and anything else becomes an
                        // ApiException holding the response, so subscribers see it in onError.
                        if (response == null) {
                            courseObservable = Observable.error(new ConnectException());
                        } else if (response.isSuccessful()) {
                            courseObservable = Observable.just(response.getData());
                        } else {
                            courseObservable = Observable.error(new ApiException(response));
                        }
                        return courseObservable;
                    }
                }).doOnNext(new Action1<CourseEntity>() {
                    @Override
                    public void call(CourseEntity courseEntity) {
                        // Caching runs before the caller's onNext, so a subscriber that calls
                        // getCourse at that point already sees the new data.
                        cacheCourse(courseEntity);
                    }
                });
    }

    /**
     * 收藏和取消收藏  courseManageID 本课程id
     */
    public Observable<Void> toggleCollection(String workerId, int type, String courseManageId) {
        CanclecollectionPacket packet = new CanclecollectionPacket.Builder()
                .workerID(workerId)
                .type(type)
                .courseManageID(courseManageId)
                .build();
        // Same response mapping as refreshCourse; type and courseManageId are sent as given.
        return api.collectedAndCancle(packet)
                .flatMap(new rx.functions.Func1<HttpResponse<Void>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(HttpResponse<Void> response) {
                        return extractResponse(response);
                    }

                    private Observable<Void> extractResponse(HttpResponse<Void> response) {
                        Observable<Void> voidObservable;
                        if (response == null) {
                            voidObservable = Observable.error(new ConnectException());
                        } else if (response.isSuccessful()) {
                            Log.i("CourseRespository", response.toString());
                            voidObservable = Observable.just(response.getData());
                        } else {
                            voidObservable = Observable.error(new ApiException(response));
                        }
                        return voidObservable;
                    }
                }) .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The disk copy is dropped and reloaded in the background. getCourse then
                        // returns the existing memory copy, still the old data until the reload
                        // lands; only when memory is empty does it start a second load, since the
                        // disk entry was just removed.
                        clearCourseCache();
                        getCourse();
                    }
                });
    }

    /**
     * 搜索  content  搜索的内容
     */
    public Observable<List<ConInfo>> searchCourse(String workerId, String content) {
        SearchReqPacket packet = new SearchReqPacket.Builder()
                .workerID(workerId)
                .content(content)
                .build();
        // Same response mapping as refreshCourse; the matching list is emitted as returned and not
        // cached.
        return api.searchCourse(packet)
                .flatMap(new rx.functions.Func1<HttpResponse<List<ConInfo>>, Observable<List<ConInfo>>>() {
                    @Override
                    public Observable<List<ConInfo>> call(HttpResponse<List<ConInfo>> response) {
                        return extractResponse(response);
                    }

                    private Observable<List<ConInfo>> extractResponse(HttpResponse<List<ConInfo>> response) {
                        Observable<List<ConInfo>> listObservable;
                        if (response == null) {
                            listObservable = Observable.error(new ConnectException());
                        } else if (response.isSuccessful()) {
                            Log.i("CourseRespository", response.toString());
                            listObservable = Observable.just(response.getData());
                        } else {
                            listObservable = Observable.error(new ApiException(response));
                        }
                        return listObservable;
                    }
                }) .doOnNext(new Action1<List<ConInfo>>() {
                    @Override
                    public void call(List<ConInfo> endInfoList) {

                    }
                });
    }

    /**
     * 课程播放的时间
     */
    public Observable<Void> reportStudyTime(String workerId, String courseId,
                                     int seconds) {

        ReaderTimeReqPacket packet = new ReaderTimeReqPacket.Builder()
                .workerID(workerId)
                .courseManageID(courseId)
                .second(seconds)
                .build();
        // judgeTime emits Void directly, so there is no HttpResponse to check and the flatMap
        // re-emits each value unchanged.
        return api.judgeTime(packet)
                .flatMap(new rx.functions.Func1<Void, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Void aVoid) {
                        return Observable.just(aVoid);
                    }
                }) .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Each report reloads the cached course data the same way a collection
                        // toggle does, before the caller's onNext runs.
                        clearCourseCache();
                        getCourse();
                    }
                });
    }

    /**
     * Writes JSON under "courseCategory", the key getCategories parses.
     */
    public void cacheCategories(List<Category> categories) {
        cachedCategories = Preconditions.checkNotNull(categories);
        String json = gson.toJson(cachedCategories);
        cache.put("courseCategory", json);
    }

    //收藏的全部课程
    public Observable<List<ConInfo>> getCollectionCourses(String workerId) {
        MJSchoolPacket packet = new MJSchoolPacket.Builder()
                .workerID(workerId)
                .build();
        // Same response mapping as refreshCourse; the collected courses are emitted as returned
        // and not cached.
        return api.getCollectionCourse(packet)
                .flatMap(new rx.functions.Func1<HttpResponse<List<ConInfo>>, Observable<List<ConInfo>>>() {
                    @Override
                    public Observable<List<ConInfo>> call(HttpResponse<List<ConInfo>> response) {
                        return extractResponse(response);
                    }

                    private Observable<List<ConInfo>> extractResponse(HttpResponse<List<ConInfo>> response) {
                        Observable<List<ConInfo>> listObservable;
                        if (response == null) {
                            listObservable = Observable.error(new ConnectException());
                        } else if (response.isSuccessful()) {
                            Log.i("CourseRespository", response.toString());
                            listObservable = Observable.just(response.getData());
                        } else {
                            listObservable = Observable.error(new ApiException(response));
                        }
                        return listObservable;
                    }
                }) .doOnNext(new Action1<List<ConInfo>>() {
                    @Override
                    public void call(List<ConInfo> endInfoList) {

                    }
                });
    }

    public Observable<ConInfo> getNextPage(String workerId, String courseId) {
        NextPageReqPacket packet = new NextPageReqPacket.Builder()
                .workerID(workerId)
                .courseManageID(courseId)
                .build();
        // Sends both IDs in a NextPageReqPacket and emits the returned ConInfo through the same
        // response mapping, without caching.
        return api.toNextPage(packet)
                .flatMap(new rx.functions.Func1<HttpResponse<ConInfo>, Observable<ConInfo>>() {
                    @Override
                    public Observable<ConInfo> call(HttpResponse<ConInfo> response) {

                        return extractResponse(response);
                    }

                    private Observable<ConInfo> extractResponse(HttpResponse<ConInfo> response) {
                        Observable<ConInfo> codeObservable;
                        if (response == null) {
                            codeObservable = Observable.error(new ConnectException());
                        } else if (response.isSuccessful()) {
                            Log.i("CourseRespository", response.toString());
                            codeObservable = Observable.just(response.getData());
                        } else {
                            codeObservable = Observable.error(new ApiException(response));
                        }
                        return codeObservable;
                    }
                }) .doOnNext(new Action1<ConInfo>() {
                    @Override
                    public void call(ConInfo conInfo) {

                    }
                });
    }

    public Observable<Void> postFeedback(String workerID, String content, int feedBackType) {
        IWantToLearnReqPacket packet = new IWantToLearnReqPacket.Builder()
                .workerID(workerID)
                .content(content)
                .feedBackType(feedBackType)
                .build();
        // A successful reply emits its data, which for Void can only be null, and nothing is
        // cached.
        return api.postInfo(packet)
                .flatMap(new rx.functions.Func1<HttpResponse<Void>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(HttpResponse<Void> response) {
                        return extractResponse(response);
                    }

                    private Observable<Void> extractResponse(HttpResponse<Void> response) {
                        Observable<Void> codeObservable;
                        if (response == null) {
                            codeObservable = Observable.error(new ConnectException());
                        } else if (response.isSuccessful()) {
                            Log.i("CourseRespository", response.toString());
                            codeObservable = Observable.just(response.getData());
                        } else {
                            codeObservable = Observable.error(new ApiException(response));
                        }
                        return codeObservable;
                    }
                }) .doOnNext(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                });
    }

//分类课程的列表

    public List<Category> getCategories() {

        // Parses the disk entry on every call; with no entry the JSON is null, Gson returns null,
        // and callers must handle a null list.
        final String json = cache.get("courseCategory");
        // The TypeToken keeps the element type, so Gson builds Category objects instead of generic
        // maps.
        Type type = new TypeToken<List<Category>>() {
        }.getType();
        categories= gson.fromJson(json,type);
        return categories;
    }

    //全部课程
    public Observable<CourseEntity> loadUserCourse() {
        // The worker ID is read from the "userId" preference and is empty when unset, so this load
        // needs no caller-supplied ID.
        String userId = PreferenceUtils.getString(MjmhApp.getInstance(), "userId", "");
        MJSchoolPacket packet = new MJSchoolPacket.Builder()
                .workerID(userId)
                .build();
        // The reply is unwrapped by DataExtractFunc1, and each emitted entity is stored in memory
        // and on disk before subscribers see it.
        return api.getCourseRes(packet)
                .flatMap(new DataExtractFunc1()).doOnNext(new Action1<CourseEntity>() {
                    @Override
                    public void call(CourseEntity courseEntity) {
                        cacheCourse(courseEntity);
                    }
                });
    }

    public Observable<List<ConInfo>> getRequiredCourses(String workerId) {
        MJSchoolPacket packet = new MJSchoolPacket.Builder()
                .workerID(workerId)
                .build();
        // Same response mapping as refreshCourse against haveToLearn; the list is passed through
        // uncached.
        return api.haveToLearn(packet)
                .flatMap(new rx.functions.Func1<HttpResponse<List<ConInfo>>, Observable<List<ConInfo>>>() {

                    @Override
                    public Observable<List<ConInfo>> call(HttpResponse<List<ConInfo>> response) {
                        return extractResponse(response);
                    }

                    private Observable<List<ConInfo>> extractResponse(HttpResponse<List<ConInfo>> response) {
                        Observable<List<ConInfo>> listObservable;
                        if (response == null) {
                            listObservable = Observable.error(new ConnectException());
                        } else if (response.isSuccessful()) {
                            Log.i("CourseRespository", response.toString());
                            listObservable = Observable.just(response.getData());
                        } else {
                            listObservable = Observable.error(new ApiException(response));
                        }
                        return listObservable;
                    }
                }) .doOnNext(new Action1<List<ConInfo>>() {
                    @Override
                    public void call(List<ConInfo> conInfos) {

                    }
                });
    }

    public Observable<List<ConInfo>> getSlidingMenuCourses(String workerId, String categoryId) {
        SlidingMenuReqPacket packet = new SlidingMenuReqPacket.Builder()
                .workerID(workerId)
                .courseCategoryID(categoryId)
                .build();
        // Sends the category ID with the worker ID and passes the returned course list through
        // uncached, using the same response mapping.
        return api.slidingCourseList(packet)
                .flatMap(new rx.functions.Func1<HttpResponse<List<ConInfo>>, Observable<List<ConInfo>>>() {

                    @Override
                    public Observable<List<ConInfo>> call(HttpResponse<List<ConInfo>> response) {
                        return extractResponse(response);
                    }

                    private Observable<List<ConInfo>> extractResponse(HttpResponse<List<ConInfo>> response) {
                        Observable<List<ConInfo>> listObservable;
                        if (response == null) {
                            listObservable = Observable.error(new ConnectException());
                        } else if (response.isSuccessful()) {
                            Log.i("CourseRespository", response.toString());
                            listObservable = Observable.just(response.getData());
                        } else {
                            listObservable = Observable.error(new ApiException(response));
                        }
                        return listObservable;
                    }
                }) .doOnNext(new Action1<List<ConInfo>>() {
                    @Override
                    public void call(List<ConInfo> conInfos) {

                    }
                });
    }
}
