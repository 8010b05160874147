package com.torsano.lib.ext.widget.pulltorefrsh;

/**
 * The texts of a pull-to-refresh header or footer.
 */
public interface ILoadingLayout {

    /** Shown while pulling, before the release point. */
    void setPullLabel(CharSequence pullLabel);

    /** Shown while the refresh runs. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Shown once a release would start the refresh. */
    void setReleaseLabel(CharSequence releaseLabel);

    /** Shown under the main label, e.g. the time of the last refresh. */
    void setLastUpdatedLabel(CharSequence label);
}
