// Stand-in for the maker's task library (outside code, not part of this project): just what the adapters call.
package com.xyz.network.task;

/** A piece of work for TaskManager.run. */
public interface Worker {

    void work();
}
