package com.belranix.shengsheng.base;

import android.os.AsyncTask;

/**
 * The background task the screens run (saving images, reading the local database); screens stop
 * it with stopAsyncTask when they close.
 */
public abstract class CustomAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
