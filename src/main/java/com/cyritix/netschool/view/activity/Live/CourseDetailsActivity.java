package com.cyritix.netschool.view.activity.Live;

import android.content.Intent;
import android.os.Bundle;

/**
 * A course's detail opened by its id ("id"; the banner also sends its lesson as "sectionId"): the
 * course detail screen, which reads the course as "courseId".
 */
public class CourseDetailsActivity extends CouseAndShopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra("courseId")) {
            intent.putExtra("courseId", intent.getIntExtra("id", 0));
        }
        super.onCreate(savedInstanceState);
    }
}
