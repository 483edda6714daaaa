// Stand-in for Yandex Metrica's ConfigurationJobService (outside SDK): a job service that runs no
// jobs here.
package com.yandex.metrica;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class ConfigurationJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
