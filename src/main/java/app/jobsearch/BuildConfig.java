package app.jobsearch;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
