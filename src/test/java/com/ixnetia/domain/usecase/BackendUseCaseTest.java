/*
 * Checks that a refused connection reaches onError with ERROR_NO_CONNECTION rather than with an
 * HTTP status.
 */
package com.ixnetia.domain.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixnetia.mvpcore.UseCase;

import org.junit.Test;

import java.net.ServerSocket;

public class BackendUseCaseTest {

    @Test
    public void anUnreachableBackEndGivesTheUseCasesOwnErrorCode() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port from the system; closing the socket leaves nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // A one-element array lets the anonymous callback write the code; 0 is neither -1 nor an
        // HTTP status, so a value the callback never set fails the assertion.
        final int[] errorCode = {0};
        // Calls executeUseCase directly on the test thread, so the callback has already run when
        // the call returns and no handler or looper is involved.
        new GetQuestion("http://localhost:" + closedPort + "/").executeUseCase(new GetQuestion.RequestValue("A text."),
                new UseCase.UseCaseCallback<GetQuestion.ResponseValue>() {
                    @Override
                    public void onSuccess(GetQuestion.ResponseValue response) {
                        fail();
                    }

                    @Override
                    public void onError(int code) {
                        errorCode[0] = code;
                    }
                });
        assertEquals(BackendUseCase.ERROR_NO_CONNECTION, errorCode[0]);
    }
}
