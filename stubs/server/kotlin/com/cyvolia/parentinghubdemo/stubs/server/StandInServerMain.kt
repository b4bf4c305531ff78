// Stand-in for the app's missing server: the start command (port in args[0], default 8080, loopback only).
package com.cyvolia.parentinghubdemo.stubs.server

fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: 8080
    val server = StandInServer().start(port)
    println("ParentingHub stand-in server at ${server.baseUrl} (Ctrl-C stops it)")
    Runtime.getRuntime().addShutdownHook(Thread { server.shutdown() })
    Thread.currentThread().join()
}
