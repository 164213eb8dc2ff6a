/*
 * Binds ConInfo courses into item_course_details cards, each showing a Glide-loaded cover, the
 * name, the learner count and the learned status. Tapping a card starts CourseDetailsActivity with
 * that course in the "course" extra. onCreateViewHolder and onBindViewHolder delegate to
 * createItemHolder and bindItem, and SchoolCenterAdp places this adapter inside its horizontal
 * nested lists.
 */
package com.e1858.building.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.e1858.building.R;
import com.e1858.building.course.CourseDetailsActivity;
import com.e1858.building.data.bean.ConInfo;

import java.util.List;

public class HoizontalRecyclerAdp extends RecyclerView.Adapter {

    Context context;
    List<ConInfo> courseList;

    public HoizontalRecyclerAdp(Context context, List<ConInfo> courseList) {
        this.context = context;
        this.courseList = courseList;
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }


    public CourseHolder createItemHolder(ViewGroup parent, int viewType) {
        // The card is inflated with a null root, unlike the other adapters, so the layout_
        // attributes on the layout's root are not turned into layout params and the RecyclerView
        // supplies its defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_details, null);
        CourseHolder courseHolder = new CourseHolder(view);
        return courseHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CourseHolder) holder, position);
    }

    class CourseHolder extends RecyclerView.ViewHolder {
        ImageView courseIcon;
        TextView studyFlag;
        TextView courseDesp;
        TextView studyUserCount;

        public CourseHolder(View itemView) {
            super(itemView);
            courseIcon = (ImageView) itemView.findViewById(R.id.iv_course_icon);
            studyFlag = (TextView) itemView.findViewById(R.id.tv_study_flag);
            courseDesp = (TextView) itemView.findViewById(R.id.tv_course_desp);
            studyUserCount = (TextView) itemView.findViewById(R.id.tv_study_user_count);
        }
    }

    public void bindItem(CourseHolder holder, final int position) {

        // SOURCE caches the originally downloaded data on disk, and fitCenter scales the image to
        // fit inside the icon view without cropping.
        Glide.with(this.context).load(courseList.get(position).getCourseNameImg())
                .thumbnail(0.3f).placeholder(R.drawable.ic_zhanweitu).error(R.drawable.ic_zhanweitu)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(holder.courseIcon);

        holder.courseDesp.setText(courseList.get(position).getCourseName());
        holder.studyUserCount.setText(String.valueOf(courseList.get(position).getLearnNum()));
        // Both branches set the label and the background, so a recycled card does not keep the
        // previous course's status.
        if (courseList.get(position).isLearn()) {
            holder.studyFlag.setText("已学习");
            holder.studyFlag.setBackgroundResource(R.color.text_color_3);
        } else {
            holder.studyFlag.setText("未学习");
            holder.studyFlag.setBackgroundResource(R.color.primary_color);
        }

        // The position is fixed at bind time, but the course is looked up in courseList only when
        // tapped, so the extra reflects the list contents at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CourseDetailsActivity.class);
                intent.putExtra("course",courseList.get(position));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent,viewType);
    }
}
