package androidx.work

import androidx.annotation.NonNull
import kotlin.reflect.KClass

/**
 * Creates a [OneTimeWorkRequest.Builder] for the worker class [W].
 */
internal inline fun <reified W : ListenableWorker> workerBuilder(): OneTimeWorkRequest.Builder =
    OneTimeWorkRequest.Builder(W::class.java)

/**
 * Sets the [InputMerger] of this builder from its [KClass].
 */
internal infix fun OneTimeWorkRequest.Builder.withInputMerger(
    @NonNull inputMerger: KClass<out InputMerger>
): OneTimeWorkRequest.Builder = setInputMerger(inputMerger.java)
