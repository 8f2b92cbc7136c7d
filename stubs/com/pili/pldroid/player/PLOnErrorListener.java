// Stand-in for PLDroidPlayer's PLOnErrorListener (com.pili.pldroid.player), which no registry serves.
package com.pili.pldroid.player;

public interface PLOnErrorListener {

    int ERROR_CODE_IO_ERROR = -3;

    /** True when the error was handled. */
    boolean onError(int errorCode);
}
