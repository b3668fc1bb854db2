package com.dortavik.common;

import com.dortavik.common.config.AppConfig;
import com.dortavik.common.config.DatabaseConfig;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * Base of the tests that use the library the way a caller does: through AppConfig and
 * DatabaseConfig, against MariaDB, Redis and the stand-ins.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(classes = {AppConfig.class, DatabaseConfig.class})
public abstract class ContextTest {

  static {
    StandIns.start();
  }
}
