/*
 * Unwraps a Result to its data in an RxJava 1 map step, throwing ServerErrorException for any code
 * other than 0 so the error path receives the whole response.
 */
package com.selmedor.framework.rx;

import rx.functions.Func1;

public class ResultMapper<T> implements Func1<Result<T>, T> {

    private final int successCode = 0;

    @Override
    public T call(Result<T> result) {
        //code!=0 代表服务器异常
        if (result.getCode() != successCode) {
            throw new Result.ServerErrorException(result);
        }

        return result.getData();
    }
}
