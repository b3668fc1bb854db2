/*
 * Looks up the sections tied to an email, either as entities or as section IDs.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.UserSection;

import java.util.List;

public interface UserSectionService {

  List<UserSection> getUserSections(String emailId);

  List<Long> getSectionIds(String emailId);
}
