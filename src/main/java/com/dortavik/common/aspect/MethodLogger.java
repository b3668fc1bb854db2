/*
 * Around advice for methods that carry Loggable: it times the call with a StopWatch, then logs at
 * info level the target class, method name, arguments, return value and elapsed milliseconds.
 */
package com.dortavik.common.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StopWatch;

@Aspect
public class MethodLogger {

  private static final Logger log = LoggerFactory.getLogger(MethodLogger.class);

  @Around("execution(* *(..)) && @annotation(com.dortavik.common.annotation.Loggable)")
  public Object around(final ProceedingJoinPoint point) throws Throwable {
    final StopWatch stopwatch = new StopWatch();
    stopwatch.start();
    // If proceed throws, the exception propagates before the stop and log lines run, so a failed
    // call is neither timed nor logged.
    final Object result = point.proceed();
    stopwatch.stop();

    log.info("{}#{}({}): {} in {} ms",
        point.getTarget().getClass().getCanonicalName(),
        MethodSignature.class.cast(point.getSignature()).getMethod().getName(),
        point.getArgs(),
        result,
        stopwatch.getTotalTimeMillis());
    return result;
  }

}
