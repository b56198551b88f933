/* Stand-in for the host application's class of this name; the real host is not available here. */
package com.mellanix.baize.common.exception;

import com.mellanix.baize.core.plugin.ConnectErrorCode;

import lombok.Getter;

@Getter
public class ServiceException extends RuntimeException {
    private final ConnectErrorCode code;

    public ServiceException(ConnectErrorCode code, Throwable cause) {
        super(code + ": " + cause.getMessage(), cause);
        this.code = code;
    }
}
