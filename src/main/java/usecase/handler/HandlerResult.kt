package usecase.handler

/**
 * One result of a data source stream: the error when it failed, else the value.
 */
data class HandlerResult(val error: Throwable?, val value: Any?)
