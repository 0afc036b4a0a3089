package app.response

data class ErrorInfo(val errorCode: Int, val code: String?, val stateStr: String?)
