// Stand-in for the Adjust SDK: the log levels of its configuration.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
