package com.obnonor.client;

/**
 * A session of the client program.
 */
public interface ClientSession {
}
