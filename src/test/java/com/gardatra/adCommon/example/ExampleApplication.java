/*
 * Spring Boot application that scans the whole com.gardatra.adCommon package. It exposes one
 * endpoint that throws BusinessException with the requested code, so the resulting error reply can
 * be observed.
 */
package com.gardatra.adCommon.example;

import com.gardatra.adCommon.common.App;
import com.gardatra.adCommon.common.exception.BusinessException;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * The library's example: an application that extends App. GET /example/fail?code=N answers with
 * the ResultVO that SimpleException makes of BusinessException(N).
 */
@SpringBootApplication(scanBasePackages = "com.gardatra.adCommon")
@RestController
public class ExampleApplication extends App {

  public static void main(String[] args) {
    SpringApplication.run(ExampleApplication.class, args);
  }

  @GetMapping("/example/fail")
  public Object fail(@RequestParam int code) {
    // The handler never returns normally; the reply comes entirely from the exception.
    throw new BusinessException(code);
  }
}
