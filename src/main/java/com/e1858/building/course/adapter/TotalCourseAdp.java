/*
 * Shows a CourseList as one summary header followed by one row for each entry of getCourseManage.
 * getItemViewType marks position 0 as HEADER and every other position as ITEM, and
 * onCreateViewHolder inflates the header or item layout to match. onBindViewHolder fills whichever
 * holder it gets, reading course entries at position minus one. Item rows add key and new badge
 * spans to the course name, show the learner count and learned status, and open
 * CourseDetailsActivity when tapped.
 */
package com.e1858.building.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e1858.building.R;
import com.e1858.building.course.CourseDetailsActivity;
import com.e1858.building.data.bean.CourseList;
import com.e1858.building.widget.DrawableSpan;

import java.io.Serializable;

public class TotalCourseAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Read on every bind and click; getCourseManage must not return null, because getItemCount
     * calls size on it.
     */
    CourseList courseList;

    public TotalCourseAdp(Context context, CourseList courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    final int HEADER = 1;
    final int ITEM = 2;

    @Override
    public int getItemCount() {
        // One extra slot for the header: 4 courses give 5 rows, and positions 1 to 4 map to course
        // indexes 0 to 3.
        return courseList.getCourseManage().size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.durationText.setText(String.valueOf(courseList.getWhenlong()));
            headerHolder.studyCourseCountText.setText(String.valueOf(courseList.getLearned()));
            // The total shown is the value from getCourseManageCount, not the size of the list
            // that produces the rows.
            headerHolder.totalCourseText.setText(String.valueOf(courseList.getCourseManageCount()));
            headerHolder.description.setText(courseList.getDescription());
        }
        if (holder instanceof CourseItemHolder) {
            CourseItemHolder courseItemHolder = (CourseItemHolder) holder;
            // position-1 skips the header; position 0 never reaches this block because it always
            // binds a HeaderHolder.
            Glide.with(this.context).load(courseList.getCourseManage().get(position-1).getCourseNameImg())
                    .placeholder(R.drawable.ic_zhanweitu).error(R.drawable.ic_zhanweitu).thumbnail(0.3f).crossFade().into(courseItemHolder.courseImage);

            // Key courses get the key badge, plus the new badge when also new; each drawable's
            // bounds are set to its intrinsic size so the span can measure it.
            if(courseList.getCourseManage().get(position-1).isKeyCourse()){
                Drawable keyDrawable = context.getResources().getDrawable(R.drawable.ic_zhongdian);
                keyDrawable.setBounds(0,0,keyDrawable.getIntrinsicWidth(),keyDrawable.getIntrinsicHeight());
                Drawable newDrawable = context.getResources().getDrawable(R.drawable.ic_zuixin);
                newDrawable.setBounds(0,0,newDrawable.getIntrinsicWidth(),newDrawable.getIntrinsicHeight());

                DrawableSpan keySpan = new DrawableSpan(keyDrawable);
                DrawableSpan newSpan = new DrawableSpan(newDrawable);

                // Appending a placeholder character and a space gives each badge its own
                // character: a name "Wall" becomes six characters, the key span covers index 4 to
                // 5 and the new span covers index 5 to 6.
                String courseName = courseList.getCourseManage().get(position-1).getCourseName()+"空 ";
                int courseNameLength = courseName.length();
                SpannableStringBuilder spannableString = new SpannableStringBuilder(courseName);
                spannableString.setSpan(keySpan,courseNameLength-2,courseNameLength-1,Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                if(courseList.getCourseManage().get(position-1).isNewCourse()){
                    spannableString.setSpan(newSpan,courseNameLength-1,courseNameLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                // subSequence over the whole length yields the full text together with its spans.
                courseItemHolder.courseName.setText(spannableString.subSequence(0,courseNameLength));
            }else if(courseList.getCourseManage().get(position-1).isNewCourse()){
                Drawable newDrawable = context.getResources().getDrawable(R.drawable.ic_zuixin);
                newDrawable.setBounds(0,0,newDrawable.getIntrinsicWidth(),newDrawable.getIntrinsicHeight());
                DrawableSpan newSpan = new DrawableSpan(newDrawable);

                // Only a trailing space is added here, and it carries the new badge.
                String courseName = courseList.getCourseManage().get(position-1).getCourseName()+" ";
                int courseNameLength = courseName.length();
                SpannableString spannableString = new SpannableString(courseName);
                spannableString.setSpan(newSpan,courseNameLength-1,courseNameLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                courseItemHolder.courseName.setText(spannableString.subSequence(0,courseNameLength));
            }else {
                courseItemHolder.courseName.setText(courseList.getCourseManage().get(position-1).getCourseName());
            }
            courseItemHolder.learnerCountText.setText(String.valueOf(courseList.getCourseManage().get(position-1).getLearnNum()));

            // Both branches set the text and the background, so a recycled row never keeps the
            // previous course's label.
            if (courseList.getCourseManage().get(position-1).isLearn()) {
                courseItemHolder.studyFlag.setText("已学习");
                courseItemHolder.studyFlag.setBackgroundResource(R.color.text_color_3);
            } else {
                courseItemHolder.studyFlag.setText("未学习");
                courseItemHolder.studyFlag.setBackgroundResource(R.color.primary_color);
            }

            courseItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, CourseDetailsActivity.class);
                    // The position is fixed at bind time and the entry is fetched when tapped; the
                    // cast requires the runtime entry class to be Serializable.
                    intent.putExtra("course", (Serializable) courseList.getCourseManage().get(position-1));
                    context.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Only position 0 is the header; every other position is an item, including any past the
        // end of the list.
        if(position == 0) type =HEADER;
        else type = ITEM;
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Stays null only for a view type other than HEADER or ITEM, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == HEADER) {
            view = inflater.inflate(R.layout.item_total_rcycerview, parent, false);
            holder = new HeaderHolder(view);
        } else if (viewType == ITEM) {
            view = inflater.inflate(R.layout.item_course_list, parent, false);
            holder = new CourseItemHolder(view);
        }
        return holder;
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        TextView durationText;
        TextView studyCourseCountText;
        TextView totalCourseText;
        TextView description;

        public HeaderHolder(View itemView) {
            super(itemView);
            durationText = (TextView) itemView.findViewById(R.id.time_long);
            studyCourseCountText = (TextView) itemView.findViewById(R.id.study_course_count);
            totalCourseText = (TextView) itemView.findViewById(R.id.total_course);
            description = (TextView) itemView.findViewById(R.id.desp);
        }
    }

    class CourseItemHolder extends RecyclerView.ViewHolder {
        ImageView courseImage;
        TextView studyFlag;
        TextView courseName;
        TextView learnerCountText;

        public CourseItemHolder(View itemView) {
            super(itemView);
            courseImage = (ImageView) itemView.findViewById(R.id.iv_course);
            studyFlag = (TextView) itemView.findViewById(R.id.boolean_study);
            courseName = (TextView) itemView.findViewById(R.id.item_course_tv_desp);
            learnerCountText = (TextView) itemView.findViewById(R.id.tv_user_count);
        }


    }
}
