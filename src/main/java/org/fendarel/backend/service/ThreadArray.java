/*
 * Keeps threads in a list so that terminate() can interrupt every one of them.
 */
package org.fendarel.backend.service;

import com.annimon.stream.Stream;

import java.util.ArrayList;

public class ThreadArray <Th extends Thread> extends ArrayList<Th> {

    public final synchronized void terminate(){
        Stream.of(iterator()).forEach(Thread::interrupt);
    }

}
