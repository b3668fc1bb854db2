/*
 * Builds lookups between section ids and section names, where a name is the start hub's name, a
 * hyphen, then the end hub's name, taken from the active-hub id-to-name map that HubService
 * supplies. Both map builders reload every section and the hub map on each call. They skip any
 * section whose start or end hub is absent from that map. getSectionIdFromSectionNames resolves
 * names through the name-to-id map, so it only finds sections whose two hubs are both in that map.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.model.Section;
import com.dortavik.common.repository.mysql.SectionRepository;
import com.dortavik.common.service.HubService;
import com.dortavik.common.service.SectionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SectionServiceImpl implements SectionService {

  @Autowired
  SectionRepository sectionRepository;

  @Autowired
  HubService hubService;

  private static final Logger log = LoggerFactory.getLogger(SectionServiceImpl.class);

  @Override
  public Map<String, Long> getAllSectionToSectionIdMap() {
    // Section name is "<start hub name>-<end hub name>", only for sections between active hubs.
    List<Section> sections = getAllSections();
    Map<Long, String> hubIdToNameMap = hubService.getAllActiveHubIdToNameMap();
    Map<String, Long> sectionsToSectionIdMap = new HashMap<>(sections.size());
    // Names are the keys here, so two sections with the same pair of hubs collide, and HashMap.put
    // keeps whichever one comes last in the repository's order.
    for (Section section : sections) {
      if (null != hubIdToNameMap.get(section.getStartHubId().longValue())
          && null != hubIdToNameMap.get(section.getEndHubId().longValue())) {
        sectionsToSectionIdMap
            .put(hubIdToNameMap.get(section.getStartHubId().longValue()) + "-" + hubIdToNameMap.get(section
                .getEndHubId().longValue()), section.getId());
      }
    }
    return sectionsToSectionIdMap;
  }

  @Override
  public List<Section> getAllSections() {
    return (List<Section>) sectionRepository.findAll();
  }

  @Override
  public Map<Long, String> getAllSectionIdToSectionNameMap() {
    // Section name is "<start hub name>-<end hub name>", only for sections between active hubs.
    List<Section> sections = getAllSections();
    Map<Long, String> hubIdToNameMap = hubService.getAllActiveHubIdToNameMap();
    Map<Long, String> sectionIdToSectionNameMap = new HashMap<>(sections.size());
    for (Section section : sections) {
      if (null != hubIdToNameMap.get(section.getStartHubId().longValue())
          && null != hubIdToNameMap.get(section.getEndHubId().longValue())) {
        sectionIdToSectionNameMap
            .put(section.getId(), hubIdToNameMap.get(section.getStartHubId().longValue()) + "-" + hubIdToNameMap
                .get(section
                    .getEndHubId().longValue()));
      }
    }
    return sectionIdToSectionNameMap;
  }


  @Override
  public List<Long> getSectionIdFromSectionNames(List<String> sectionNames) {
    Map<String, Long> sectionsToSectionIdMap = getAllSectionToSectionIdMap();
    List<Long> sectionIdList = new ArrayList<>(sectionNames.size());
    // Names not in the map are dropped rather than mapped to null, so the result can be shorter
    // than the input and its positions need not line up with it. A name given twice yields its id
    // twice, and a null list fails at sectionNames.size().
    for (String sectionName : sectionNames) {
      if (null != sectionsToSectionIdMap.get(sectionName)) {
        sectionIdList.add(sectionsToSectionIdMap.get(sectionName));
      }
    }
    return sectionIdList;
  }

}
