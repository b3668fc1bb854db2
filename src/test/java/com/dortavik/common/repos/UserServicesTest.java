/*
 * Tests the section, user-section and user services against the shared database. Rows carry keys
 * starting with T7BU, while emails use the lower-case t7bu. A section is named by its start and
 * end hub codes joined with a dash, and only sections between active hubs are named. User sections
 * map an email to section ids, and users are looked up by a single id or a list of ids.
 */
package com.dortavik.common.repos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dortavik.common.model.Hub;
import com.dortavik.common.model.Section;
import com.dortavik.common.model.User;
import com.dortavik.common.model.UserSection;
import com.dortavik.common.repository.mysql.HubMySQLRepository;
import com.dortavik.common.repository.mysql.SectionRepository;
import com.dortavik.common.repository.mysql.UserMySQLRepository;
import com.dortavik.common.repository.mysql.UserSectionRepository;
import com.dortavik.common.service.SectionService;
import com.dortavik.common.service.UserSectionService;
import com.dortavik.common.service.UserService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Job 21: sections, user sections and users. */
public class UserServicesTest extends OwnRows {

  /**
   * The one email whose sections are asserted; other emails in the test differ from it but share
   * the t7bu prefix that cleanUp matches.
   */
  static final String EMAIL = "t7bu@dortavik.test";

  @Autowired SectionService sectionService;
  @Autowired UserSectionService userSectionService;
  @Autowired UserService userService;
  @Autowired HubMySQLRepository hubRepository;
  @Autowired SectionRepository sectionRepository;
  @Autowired UserSectionRepository userSectionRepository;
  @Autowired UserMySQLRepository userRepository;

  @Before
  @After
  public void cleanUp() {
    // Sections carry no key, so they are removed through a join on either hub. This must run
    // before the hubs are deleted, or the join would find nothing.
    jdbc().update("delete s from section s join Hub h on h.id in (s.start_hub_id, s.end_hub_id)"
        + " where h.hub_code like 'T7BU%'");
    jdbc().update("delete from Hub where hub_code like 'T7BU%'");
    jdbc().update("delete from user_section where email_id like 't7bu%'");
    jdbc().update("delete from User where user_name like 'T7BU%'");
  }

  /**
   * Hub with a T7BU code and an active flag; the flag decides whether sections touching it are
   * named.
   */
  Hub hub(String code, boolean active) {
    Hub hub = new Hub();
    hub.setHubCode(code);
    hub.setIsActive(active);
    return hubRepository.save(hub);
  }

  /**
   * Saves a section from start to end; direction is kept, so (a, b) and (b, a) are separate rows.
   */
  Section section(Hub start, Hub end) {
    Section section = new Section();
    section.setStartHubId(start.getId());
    section.setEndHubId(end.getId());
    return sectionRepository.save(section);
  }

  @Test
  public void sectionsAreNamedAfterTheirActiveHubs() {
    Hub a = hub("T7BU-A", true);
    Hub b = hub("T7BU-B", true);
    // Inactive hub, so the section from B to it should appear in neither map.
    Hub off = hub("T7BU-OFF", false);
    Section ab = section(a, b);
    Section ba = section(b, a);
    Section toOff = section(b, off);

    // Names are the start hub code, a dash, then the end hub code; for example, section ab is
    // named "T7BU-A-T7BU-B".
    Map<String, Long> nameToId = sectionService.getAllSectionToSectionIdMap();
    assertEquals(ab.getId(), nameToId.get("T7BU-A-T7BU-B"));
    assertEquals(ba.getId(), nameToId.get("T7BU-B-T7BU-A"));
    assertFalse(nameToId.containsValue(toOff.getId()));

    Map<Long, String> idToName = sectionService.getAllSectionIdToSectionNameMap();
    assertEquals("T7BU-A-T7BU-B", idToName.get(ab.getId()));
    assertFalse(idToName.containsKey(toOff.getId()));

    // Unknown names are dropped; the others keep their order.
    assertEquals(Arrays.asList(ba.getId(), ab.getId()), sectionService.getSectionIdFromSectionNames(
        Arrays.asList("T7BU-B-T7BU-A", "T7BU-B-T7BU-OFF", "T7BU-A-T7BU-B")));
  }

  @Test
  public void sectionIdsAreThoseOfTheEmailsRows() {
    // Arbitrary section ids with no section rows behind them; the service returns them as stored.
    for (long sectionId : new long[] {7106001L, 7106002L}) {
      UserSection userSection = new UserSection();
      userSection.setEmailId(EMAIL);
      userSection.setResponsibleSectionId(sectionId);
      userSectionRepository.save(userSection);
    }
    // A row for another email, which must not be counted for EMAIL.
    UserSection other = new UserSection();
    other.setEmailId("t7bu-other@dortavik.test");
    other.setResponsibleSectionId(7106003L);
    userSectionRepository.save(other);

    assertEquals(2, userSectionService.getUserSections(EMAIL).size());
    // The ids come back in the order the rows were saved.
    assertEquals(Arrays.asList(7106001L, 7106002L), userSectionService.getSectionIds(EMAIL));
    // No rows (also for a null email, which is only logged): null, not an empty list.
    assertNull(userSectionService.getSectionIds("t7bu-nobody@dortavik.test"));
    assertNull(userSectionService.getSectionIds(null));
  }

  @Test
  public void usersAreFoundByTheirIds() {
    // Two users are saved so the list lookup below can mix them with a missing id.
    User a = new User();
    a.setUserName("T7BU-a");
    a = userRepository.save(a);
    User b = new User();
    b.setUserName("T7BU-b");
    b = userRepository.save(b);

    assertEquals("T7BU-a", userService.getByUserId(a.getId()).getUserName());
    // An id with no user gives null.
    assertNull(userService.getByUserId(-7106));

    // Ids without a user are skipped.
    List<User> users = userService.getByUserIds(Arrays.asList(a.getId(), -7106, b.getId()));
    // Compared as a set because the order isn't asserted; the size check then confirms the missing
    // id added nothing.
    assertEquals(new HashSet<>(Arrays.asList("T7BU-a", "T7BU-b")),
        new HashSet<>(mine(users, User::getUserName)));
    assertEquals(2, users.size());
  }
}
