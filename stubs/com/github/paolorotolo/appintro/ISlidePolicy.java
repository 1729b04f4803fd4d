// Stand-in for AppIntro's ISlidePolicy: a slide that can hold the user until its condition is met.
package com.github.paolorotolo.appintro;

public interface ISlidePolicy {
    boolean isPolicyRespected();

    void onUserIllegallyRequestedNextPage();
}
