// Stands in for kotlinx-coroutines' internal DispatchedTask (not public API): a task that an
// event loop queues and runs.
package app.coroutines

abstract class DispatchedTask<in T> : Runnable
