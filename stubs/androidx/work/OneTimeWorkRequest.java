package androidx.work;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for androidx.work's OneTimeWorkRequest: a worker class to run once, its tags and input. */
public final class OneTimeWorkRequest {
    final Class<? extends ListenableWorker> workerClass;
    final Set<String> tags;
    final Data inputData;

    OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        tags = builder.tags;
        inputData = builder.inputData;
    }

    public static final class Builder {
        final Class<? extends ListenableWorker> workerClass;
        final Set<String> tags = new HashSet<>();
        Data inputData = new Data.Builder().build();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data data) {
            inputData = data;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
