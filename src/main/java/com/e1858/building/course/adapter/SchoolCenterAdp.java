/*
 * Lays out a fixed seven-row dashboard from one CourseEntity: a user summary, a key-course header
 * and horizontal list, a new-course header and horizontal list, then collect and study headers.
 * getItemViewType maps each position to one of the int type constants, and onCreateViewHolder
 * inflates the matching layout into a holder class for that type. onBindViewHolder decides its
 * work by the holder's class. The two list rows nest a HoizontalRecyclerAdp over the entity's key
 * or new course list. The header rows start other activities when tapped, and the key and new
 * headers pass their course list in a "course" extra.
 */
package com.e1858.building.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.e1858.building.R;
import com.e1858.building.course.CourseCollectActivity;
import com.e1858.building.course.CourseDetailsActivity;
import com.e1858.building.course.CourseKeyActivity;
import com.e1858.building.course.CourseNewActivity;
import com.e1858.building.course.PostInfoActivity;
import com.e1858.building.data.bean.CourseEntity;
import com.e1858.building.mjmh_school.CourseStuActivity;
import com.e1858.building.widget.GoodProgressView;

import io.github.valvanex.mylibrary.widget.CircleImageView;

import java.io.Serializable;

public class SchoolCenterAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Single source for every row; the click handlers read it when tapped rather than when bound.
     */
    CourseEntity courseEntity;

    public SchoolCenterAdp(Context context, CourseEntity courseEntity) {
        this.context = context;
        this.courseEntity = courseEntity;
    }

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; each selects
     * exactly one layout and holder class.
     */
    final int USER_INFO = 1;
    final int KEY_COURSE_TOPIC = 2;
    final int KEY_COURSE_LIST = 3;
    final int NEW_COURSE_TOPIC = 4;
    final int NEW_COURSE_LIST = 5;
    final int COLLECT_COURSE_TOPIC = 6;
    final int STUDY_COURSE_TOPIC = 7;

    @Override
    public int getItemCount() {
        // The row count is fixed whatever the number of key or new courses, and getItemViewType
        // derives the last two rows from this value.
        return 7;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // These are separate instanceof checks rather than else-if; the holder classes are
        // unrelated siblings, so at most one block runs per bind.
        if (holder instanceof UserInfoHolder) {
            UserInfoHolder userInfoHolder = (UserInfoHolder) holder;

            // The avatar is cached on disk as the original download, with a 30% size thumbnail
            // shown first.
            Glide.with(this.context).load(courseEntity.getHeadPortrait())
                    .thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userInfoHolder.avatar);
            userInfoHolder.userName.setText(courseEntity.getWorkerRealName());
            // The description view shows the surplus value as a plain number.
            userInfoHolder.userDesp.setText(String.valueOf(courseEntity.getSurplus()));
            userInfoHolder.studyCountText.setText(String.valueOf(courseEntity.getLearned()));
            userInfoHolder.toLearnCountText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the to-learn count opens CourseStuActivity with no extras.
                    Intent intent = new Intent(context, CourseStuActivity.class);
                    context.startActivity(intent);
                }
            });
            // Percentage learned, computed in float and truncated by the int cast: 3 learned of 8
            // gives 37.5 and shows 37. With zero curriculum, 0/0 is NaN and becomes 0, while a
            // positive count over 0 is infinity and becomes Integer.MAX_VALUE.
            userInfoHolder.ratioText.setText(String.valueOf((int) (((float) courseEntity.getLearned()) / ((float) courseEntity.getCurriculum()) * 100)));
            userInfoHolder.totalCourseCountText.setText(String.valueOf(courseEntity.getCurriculum()));
            // Uses the same truncated percentage as the text above, so the bar and the ratio text
            // always agree.
            userInfoHolder.progressBar.setProgressValue((int) (((float) courseEntity.getLearned()) / ((float) courseEntity.getCurriculum()) * 100));
            userInfoHolder.goToStudyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The null check runs at tap time, so this row does nothing until the entity
                    // has a ConInfo to open.
                    if (courseEntity.getConInfo() != null) {
                        Intent intent = new Intent(context, CourseDetailsActivity.class);
                        intent.putExtra("course", courseEntity.getConInfo());
                        context.startActivity(intent);
                    }
                }
            });
        }

        if (holder instanceof KeyTopicHolder) {
            KeyTopicHolder keyTopicHolder = (KeyTopicHolder) holder;
            ((KeyTopicHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (courseEntity.getKeyCourse() != null) {
                        Intent intent = new Intent(context, CourseKeyActivity.class);
                        // Passes the whole key course list; the cast succeeds only when the
                        // runtime list class is Serializable, such as ArrayList.
                        intent.putExtra("course", (Serializable) courseEntity.getKeyCourse());
                        context.startActivity(intent);
                    }
                }
            });
        }

        if (holder instanceof KeyCoursesHolder) {
            // With no key courses, the nested RecyclerView gets no layout manager or adapter on
            // this bind. Otherwise a fresh horizontal LinearLayoutManager and HoizontalRecyclerAdp
            // are created on every bind, replacing any earlier ones.
            if (courseEntity.getKeyCourse() != null) {
                KeyCoursesHolder keyCoursesHolder = (KeyCoursesHolder) holder;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                keyCoursesHolder.coursesList.setLayoutManager(linearLayoutManager);

                HoizontalRecyclerAdp adp = new HoizontalRecyclerAdp(context, courseEntity.getKeyCourse());
                keyCoursesHolder.coursesList.setAdapter(adp);
            }
        }

        if (holder instanceof NewTopicHolder) {
            NewTopicHolder newTopicHolder = (NewTopicHolder) holder;
            ((NewTopicHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (courseEntity.getNewCourse() != null) {
                        Intent intent = new Intent(context, CourseNewActivity.class);
                        // Passes the whole new course list, under the same Serializable cast
                        // condition as the key header.
                        intent.putExtra("course", (Serializable) courseEntity.getNewCourse());
                        context.startActivity(intent);
                    }
                }
            });
        }

        if (holder instanceof NewCoursesHolder) {
            // Same pattern as the key list, applied to the new course list.
            if (courseEntity.getNewCourse() != null) {
                NewCoursesHolder newCoursesHolder = (NewCoursesHolder) holder;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                newCoursesHolder.coursesList.setLayoutManager(linearLayoutManager);

                HoizontalRecyclerAdp adp = new HoizontalRecyclerAdp(context, courseEntity.getNewCourse());
                newCoursesHolder.coursesList.setAdapter(adp);
            }
        }

        if (holder instanceof CollectTopicHolder) {
            CollectTopicHolder collectTopicHolder = (CollectTopicHolder) holder;
            ((CollectTopicHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击查看“收藏课程”的详情
                    Intent intent = new Intent(context, CourseCollectActivity.class);
                    context.startActivity(intent);
                }
            });
        }

        if (holder instanceof StudyTopicHolder) {
            StudyTopicHolder studyTopicHolder = (StudyTopicHolder) holder;
            ((StudyTopicHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens PostInfoActivity without extras; like the collect header, this row
                    // passes no entity data.
                    Intent intent = new Intent(context, PostInfoActivity.class);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The checks run top to bottom and later matches overwrite earlier ones, so the last two
        // rows come from getItemCount. With 7 rows, position 6 is STUDY_COURSE_TOPIC and position
        // 5 is COLLECT_COURSE_TOPIC. If the count became 5, positions 4 and 3 would be overwritten
        // to those two types. Any position not covered stays -1.
        int type = -1;
        if (position == 4) type = NEW_COURSE_LIST;
        if (position == 3) type = NEW_COURSE_TOPIC;
        if (position == 2) type = KEY_COURSE_LIST;
        if (position == 1) type = KEY_COURSE_TOPIC;
        if (position == 0) type = USER_INFO;
        if (position == getItemCount() - 1) type = STUDY_COURSE_TOPIC;
        if (position == getItemCount() - 2) type = COLLECT_COURSE_TOPIC;
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Stays null for a type the switch does not list, such as -1; for positions 0 to 6,
        // getItemViewType yields only listed types.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case USER_INFO:
                view = inflater.inflate(R.layout.user_details, parent, false);
                holder = new UserInfoHolder(view);
                break;
            case KEY_COURSE_TOPIC:
                view = inflater.inflate(R.layout.content_keycourse_topic, parent, false);
                holder = new KeyTopicHolder(view);
                break;
            case KEY_COURSE_LIST:
                // Both list rows inflate the same content_recyclerview layout, so only the holder
                // class tells onBindViewHolder which course list to attach.
                view = inflater.inflate(R.layout.content_recyclerview, parent, false);
                holder = new KeyCoursesHolder(view);
                break;
            case NEW_COURSE_TOPIC:
                view = inflater.inflate(R.layout.content_newcourse_topic, parent, false);
                holder = new NewTopicHolder(view);
                break;
            case NEW_COURSE_LIST:
                view = inflater.inflate(R.layout.content_recyclerview, parent, false);
                holder = new NewCoursesHolder(view);
                break;
            case COLLECT_COURSE_TOPIC:
                view = inflater.inflate(R.layout.content_soucangcourse_topic, parent, false);
                holder = new CollectTopicHolder(view);
                break;
            case STUDY_COURSE_TOPIC:
                view = inflater.inflate(R.layout.content_studycourse_topic, parent, false);
                holder = new StudyTopicHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Looks up every user summary view once; goToStudyLayout and toLearnCountText are the click
     * targets wired in onBindViewHolder.
     */
    class UserInfoHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView userName;
        TextView userDesp;
        TextView studyCountText;
        TextView toLearnCountText;
        TextView ratioText;
        TextView totalCourseCountText;
        RelativeLayout goToStudyLayout;
        GoodProgressView progressBar;

        public UserInfoHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_user_icon);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            userDesp = (TextView) itemView.findViewById(R.id.tv_user_desp);
            studyCountText = (TextView) itemView.findViewById(R.id.tv_study_count);
            toLearnCountText = (TextView) itemView.findViewById(R.id.tv_havetolearn);
            ratioText = (TextView) itemView.findViewById(R.id.tv_ratio);
            totalCourseCountText = (TextView) itemView.findViewById(R.id.total_course_count);
            goToStudyLayout = (RelativeLayout) itemView.findViewById(R.id.go_to_study);
            progressBar = (GoodProgressView) itemView.findViewById(R.id.good_progress_bar);
        }
    }


    class KeyTopicHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) returns, so itemView is already set when
         * these lookups run; the same holds in the other topic holders.
         */
        RelativeLayout topicContainer = (RelativeLayout) itemView.findViewById(R.id.topic_continer);
        ImageView topicIcon = (ImageView) itemView.findViewById(R.id.iv_icon_topic);
        TextView topicText = (TextView) itemView.findViewById(R.id.tv_topic);


        public KeyTopicHolder(View itemView) {
            super(itemView);
        }
    }

    class KeyCoursesHolder extends RecyclerView.ViewHolder {
        RecyclerView coursesList;

        public KeyCoursesHolder(View itemView) {
            super(itemView);
            coursesList = (RecyclerView) itemView.findViewById(R.id.courses_show);
        }
    }

    class NewTopicHolder extends RecyclerView.ViewHolder {
        RelativeLayout topicContainer = (RelativeLayout) itemView.findViewById(R.id.topic_continer);
        ImageView topicIcon = (ImageView) itemView.findViewById(R.id.iv_icon_topic);
        TextView topicText = (TextView) itemView.findViewById(R.id.tv_topic);

        public NewTopicHolder(View itemView) {
            super(itemView);
        }
    }

    class NewCoursesHolder extends RecyclerView.ViewHolder {

        RecyclerView coursesList;

        public NewCoursesHolder(View itemView) {
            super(itemView);
            coursesList = (RecyclerView) itemView.findViewById(R.id.courses_show);
        }
    }

    class CollectTopicHolder extends RecyclerView.ViewHolder {
        RelativeLayout topicContainer = (RelativeLayout) itemView.findViewById(R.id.topic_continer);
        ImageView topicIcon = (ImageView) itemView.findViewById(R.id.iv_icon_topic);
        TextView topicText = (TextView) itemView.findViewById(R.id.tv_topic);

        public CollectTopicHolder(View itemView) {
            super(itemView);
        }
    }

    class StudyTopicHolder extends RecyclerView.ViewHolder {
        RelativeLayout topicContainer = (RelativeLayout) itemView.findViewById(R.id.topic_continer);
        ImageView topicIcon = (ImageView) itemView.findViewById(R.id.iv_icon_topic);
        TextView topicText = (TextView) itemView.findViewById(R.id.tv_topic);

        public StudyTopicHolder(View itemView) {
            super(itemView);
        }
    }

}
