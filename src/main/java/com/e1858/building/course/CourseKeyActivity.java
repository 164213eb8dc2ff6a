/*
 * Lists key courses, each with an image, name badges, learner count and study status, and opens
 * CourseDetailsActivity when a row is tapped. onCreate reads an initial list from the "course"
 * extra and builds the RecyclerView. onResume then replaces courses with the repository's key
 * courses and refreshes the view. The inner CourseAdapter reads the activity's courses field on
 * every call, so it shows whichever list was assigned last.
 */
package com.e1858.building.course;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e1858.building.MjmhApp;
import com.e1858.building.R;
import com.e1858.building.base.BaseActivity;
import com.e1858.building.data.CourseRepository;
import com.e1858.building.data.bean.ConInfo;
import com.e1858.building.widget.DrawableSpan;
import com.e1858.building.widget.RecycleViewDivider;

import java.util.List;

public class CourseKeyActivity extends BaseActivity {

    Toolbar toolbar6;
    TextView titleView;
    RecyclerView recyclerView;
    /**
     * Shared with CourseAdapter, which reads it on each count and bind, so reassigning it and
     * calling notifyDataSetChanged switches the list shown.
     */
    List<ConInfo> courses;
    CourseRepository courseService;

    private void readCourses() {
        // The initial list comes from the intent's "course" extra through a raw cast; onResume
        // replaces it with the repository's list.
        courses = (List) getIntent().getSerializableExtra("course");
    }

    private void setupRecyclerView() {
        initToolbar();
        recyclerView = (RecyclerView) findViewById(R.id.key_course_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        int color = ContextCompat.getColor(this, R.color.divider_2);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, color));
        CourseAdapter adapter = new CourseAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void initToolbar() {
        toolbar6 = (Toolbar) findViewById(R.id.mj_school_toolbar);
        titleView = (TextView) toolbar6.findViewById(R.id.tv_toolbar_title);
        if (toolbar6 != null) {
            toolbar6.setTitle("");
            titleView.setText("重点课程");
            setSupportActionBar(toolbar6);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar6.setNavigationIcon(R.drawable.ic_arrow_primary_color_24dp);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_course);
        readCourses();
        setupRecyclerView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                consumed = true;
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }
        return consumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate, so recyclerView and its adapter already exist. The list is reloaded
        // on every resume, including on return from CourseDetailsActivity.
        courseService = MjmhApp.getAppComponent(this).getMjRepository();
        courses = courseService.getCourse().getKeyCourse();
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Inner (non-static), so it reads the activity's courses field and starts activities from the
     * activity.
     */
    class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> {

        @Override
        public int getItemCount() {
            return courses.size();
        }

        @Override
        public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(CourseKeyActivity.this).inflate(R.layout.item_course_list, parent, false);
            return new CourseViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CourseViewHolder holder, final int position) {
            // Loads a thumbnail at 0.3 of full size first, and uses the same drawable while
            // loading and on failure.
            Glide.with(CourseKeyActivity.this).load(courses.get(position).getCourseNameImg())
                    .thumbnail(0.3f)
                    .placeholder(R.drawable.ic_zhanweitu)
                    .error(R.drawable.ic_zhanweitu)
                    .crossFade()
                    .into(holder.courseImage);

            if (courses.get(position).isKeyCourse()) {

                Drawable drawable = getResources().getDrawable(R.drawable.ic_zhongdian);

                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                Drawable drawable1 = getResources().getDrawable(R.drawable.ic_zuixin);
                drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());

                DrawableSpan span = new DrawableSpan(drawable);
                DrawableSpan span1 = new DrawableSpan(drawable1);

                // Two characters are appended to carry badges: a one-character placeholder and a
                // space. For name "ABC" the text has length 5, so the key badge covers index 3 to
                // 4 and the new badge, if any, 4 to 5. For a key course that is not new, the
                // trailing space stays plain text.
                String text = courses.get(position).getCourseName() + "空 ";
                int length = text.length();

                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(span, length - 2, length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                if (courses.get(position).isNewCourse()) {
                    builder.setSpan(span1, length - 1, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }

                holder.nameView.setText(builder.subSequence(0, length));

            } else if (courses.get(position).isNewCourse()) {
                Drawable drawable1 = getResources().getDrawable(R.drawable.ic_zuixin);
                drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());

                DrawableSpan span1 = new DrawableSpan(drawable1);

                // One trailing space carries the new badge; for "ABC" the text has length 4 and
                // the span covers 3 to 4.
                String text = courses.get(position).getCourseName() + " ";
                int length = text.length();
                SpannableString spannableString = new SpannableString(text);
                spannableString.setSpan(span1, length - 1, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                holder.nameView.setText(spannableString.subSequence(0, length));
            } else {
                holder.nameView.setText(courses.get(position).getCourseName());
            }

            holder.learnCountView.setText(String.valueOf(courses.get(position).getLearnNum()));
            // Learned rows get the grey background, unlearned rows the primary color.
            if (courses.get(position).isLearn()) {
                holder.studyStatusView.setText("已学习");
                holder.studyStatusView.setBackgroundResource(R.color.text_color_3);
            } else {
                holder.studyStatusView.setText("未学习");
                holder.studyStatusView.setBackgroundResource(R.color.primary_color);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CourseKeyActivity.this, CourseDetailsActivity.class);
                    // position is captured at bind time; the tapped course goes out as the
                    // "course" extra that CourseDetailsActivity.initViews reads.
                    intent.putExtra("course", courses.get(position));
                    startActivity(intent);
                }
            });
        }

        class CourseViewHolder extends RecyclerView.ViewHolder {
            ImageView courseImage;
            TextView nameView, learnCountView, studyStatusView;

            public CourseViewHolder(View itemView) {
                super(itemView);
                courseImage = (ImageView) itemView.findViewById(R.id.iv_course);
                nameView = (TextView) itemView.findViewById(R.id.item_course_tv_desp);
                learnCountView = (TextView) itemView.findViewById(R.id.tv_user_count);
                studyStatusView = (TextView) itemView.findViewById(R.id.boolean_study);
            }
        }
    }
}
