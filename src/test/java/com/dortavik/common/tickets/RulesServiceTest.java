/*
 * Checks that RulesService builds a knowledge base from a DRL resource named by path, and that
 * getFacts returns what one entry point of a session holds. With the overspeed rules the 95
 * reading, not the 40 one, lands in the overspeed entry point, while both inserted facts stay in
 * DEFAULT. A resource that is not DRL is refused with an IllegalArgumentException carrying a
 * message.
 */
package com.dortavik.common.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortavik.common.ContextTest;
import com.dortavik.common.model.VehicleAuditData;
import com.dortavik.common.service.RulesService;

import java.util.Arrays;

import org.drools.runtime.StatefulKnowledgeSession;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class RulesServiceTest extends ContextTest {

  @Autowired RulesService rulesService;

  @Test
  public void rulesFireIntoANamedEntryPoint() {
    StatefulKnowledgeSession session =
        rulesService.readKnowledgeBase("tickets/overspeed.drl").newStatefulKnowledgeSession();
    VehicleAuditData fast = new VehicleAuditData("HR55W5188", "NH8", 95d);
    session.insert(fast);
    session.insert(new VehicleAuditData("HR55W5188", "NH8", 40d));
    session.fireAllRules();
    assertEquals(Arrays.<Object>asList(fast), rulesService.getFacts(session, "overspeed"));
    assertEquals(2, rulesService.getFacts(session, "DEFAULT").size());
    session.dispose();
  }

  @Test
  public void aResourceThatIsNotValidDrlIsRefused() {
    try {
      rulesService.readKnowledgeBase("logback-test.xml");
      fail("not DRL");
    } catch (IllegalArgumentException expected) {
      assertTrue(expected.getMessage(), !expected.getMessage().isEmpty());
    }
  }
}
