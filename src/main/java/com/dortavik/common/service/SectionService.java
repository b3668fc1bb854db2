/*
 * Declares section listings and conversions between section names and Long ids, both ways and for
 * a list of names.
 */
package com.dortavik.common.service;

import com.dortavik.common.model.Section;

import java.util.List;
import java.util.Map;

public interface SectionService {

  Map<String, Long> getAllSectionToSectionIdMap();

  List<Section> getAllSections();

  Map<Long, String> getAllSectionIdToSectionNameMap();

  List<Long> getSectionIdFromSectionNames(List<String> sectionNames);

}
