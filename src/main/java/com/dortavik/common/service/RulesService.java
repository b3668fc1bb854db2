/*
 * Declares Drools helpers that build a KnowledgeBase from a resource path and read facts from a
 * named entry of a stateful session.
 */
package com.dortavik.common.service;

import java.util.Collection;

import org.drools.KnowledgeBase;
import org.drools.runtime.StatefulKnowledgeSession;

public interface RulesService {
    KnowledgeBase readKnowledgeBase(String resourcePath);
    Collection<Object> getFacts(StatefulKnowledgeSession ksession, String entryName);
}
