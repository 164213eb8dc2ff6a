/*
 * Binds a ConInfo course list to a RecyclerView of item_course_list cards, each with a cover
 * image, a name decorated with key and new icons, a learner count and a study status badge.
 * onCreateViewHolder and onBindViewHolder hand off to typed helpers that build and fill
 * CourseViewHolder. Tapping a card opens CourseDetailsActivity with the bound course as the
 * "course" extra.
 */
package com.e1858.building.course.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.e1858.building.widget.DrawableSpan;

import java.util.List;

public class VerticalRecyclerAdp extends RecyclerView.Adapter {

    List<ConInfo> courses;
    Context context;

    public VerticalRecyclerAdp(Context context, List<ConInfo> courses) {
        this.courses = courses;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    /**
     * Holds the four child views of one card, looked up once per inflated view so rebinding only
     * sets content.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageView courseImage;
        TextView studyStatus;
        TextView courseName;
        TextView learnCount;

        public CourseViewHolder(View itemView) {
            super(itemView);
            courseImage = (ImageView) itemView.findViewById(R.id.iv_course);
            studyStatus = (TextView) itemView.findViewById(R.id.boolean_study);
            courseName = (TextView) itemView.findViewById(R.id.item_course_tv_desp);
            learnCount = (TextView) itemView.findViewById(R.id.tv_user_count);
        }
    }

    public CourseViewHolder createCourseViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, so the RecyclerView's layout params
        // apply while the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_list, parent, false);
        CourseViewHolder holder = new CourseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CourseViewHolder.
        bindViewHolder((CourseViewHolder) holder, position);
    }

    public void bindViewHolder(CourseViewHolder holder, final int position) {
        // Glide shows the placeholder drawable while loading and on failure, first loads a
        // thumbnail at 30% of full size, and caches the source data on disk.
        Glide.with(context).load(courses.get(position).getCourseNameImg()).placeholder(R.drawable.ic_zhanweitu)
                .error(R.drawable.ic_zhanweitu).thumbnail(0.3f).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.courseImage);

        // Key courses get the key icon and, if also new, the new icon; new-only courses get just
        // the new icon; all others show plain text.
        if (courses.get(position).isKeyCourse()) {
            Drawable d1 = context.getResources().getDrawable(R.drawable.ic_zhongdian);
            d1.setBounds(0, 0, d1.getIntrinsicWidth(), d1.getIntrinsicHeight());
            Drawable d2 = context.getResources().getDrawable(R.drawable.ic_zuixin);
            d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
            DrawableSpan span1 = new DrawableSpan(d1);
            DrawableSpan span2 = new DrawableSpan(d2);

            // 末尾两个占位字符由图标 span 替换
            String courseName = courses.get(position).getCourseName() + "空 ";
            int length = courseName.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(courseName);
            // For the name "abc" the text is "abc空 " with length 5: the key icon covers index 3
            // and the new icon, only when the course is new, covers index 4; a key course that is
            // not new keeps a plain trailing space.
            builder.setSpan(span1, length - 2, length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            if (courses.get(position).isNewCourse()) {
                builder.setSpan(span2, length - 1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            holder.courseName.setText(builder.subSequence(0, length));
        } else if (courses.get(position).isNewCourse()) {
            Drawable d2 = context.getResources().getDrawable(R.drawable.ic_zuixin);
            d2.setBounds(0, 0, d2.getIntrinsicWidth(), d2.getIntrinsicHeight());
            DrawableSpan span2 = new DrawableSpan(d2);

            // One trailing space is added for the icon to replace; for "abc" the text is "abc " of
            // length 4 and the span covers index 3.
            String courseName = courses.get(position).getCourseName() + " ";
            int length = courseName.length();
            SpannableString spannableString = new SpannableString(courseName);
            spannableString.setSpan(span2, length - 1, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            // subSequence over the full length keeps the spans, so the TextView receives the whole
            // styled text.
            holder.courseName.setText(spannableString.subSequence(0, length));
        } else {
            holder.courseName.setText(courses.get(position).getCourseName());
        }

        holder.learnCount.setText(String.valueOf(courses.get(position).getLearnNum()));
        // Label and background are both set in each branch, so a recycled card never keeps the
        // previous course's study state.
        if (courses.get(position).isLearn()) {
            holder.studyStatus.setText("已学习");
            holder.studyStatus.setBackgroundResource(R.color.text_color_3);
        } else {
            holder.studyStatus.setText("未学习");
            holder.studyStatus.setBackgroundResource(R.color.primary_color);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CourseDetailsActivity.class);
                // The course at the position captured when the card was bound is passed whole;
                // putExtra accepts it because ConInfo is Serializable or Parcelable.
                intent.putExtra("course", courses.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCourseViewHolder(parent, viewType);
    }
}
