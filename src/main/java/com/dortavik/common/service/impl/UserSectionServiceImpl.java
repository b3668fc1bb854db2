/*
 * Answers section lookups by email through the repository. getUserSections returns the matched
 * rows as they are. getSectionIds maps each row to its responsible section ID, keeping row order.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.UserSection;
import com.dortavik.common.repository.mysql.UserSectionRepository;
import com.dortavik.common.service.UserSectionService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserSectionServiceImpl implements UserSectionService {

  private static final Logger log = LoggerFactory.getLogger(UserSectionServiceImpl.class);

  @Autowired
  UserSectionRepository userSectionRepository;

  @Override
  public List<UserSection> getUserSections(String emailId) {
    // A null email is only logged at info level, and the query still runs with it.
    if (null == emailId) {
      log.info("could not find user sections expected : not null received:{}", emailId);
    }
    return userSectionRepository.findByEmailId(emailId);
  }

  @Override
  public List<Long> getSectionIds(String emailId) {
    if (null == emailId) {
      log.info("could not find user section IDs expected : not null received:{}", emailId);
    }
    List<UserSection> userSections = userSectionRepository.findByEmailId(emailId);
    // A null or empty result returns null rather than an empty list, so callers must null-check.
    // For example, an email with no rows yields null.
    if (null != userSections && userSections.size() > 0) {
      // The list is presized to the row count, so three rows give three IDs, duplicates included.
      List<Long> sectionIdList = new ArrayList<>(userSections.size());
      for (UserSection userSection : userSections) {
        sectionIdList.add(userSection.getResponsibleSectionId());
      }
      return sectionIdList;
    }

    return null;
  }
}
