/*
 * Compiles a DRL resource from the classpath into a Drools knowledge base, and reads the facts that
 * a stateful session holds in one named entry point. Rule consequences are compiled with Janino,
 * as META-INF/drools.packagebuilder.conf selects.
 */
package com.dortavik.common.service.impl;

import com.dortavik.common.service.RulesService;

import java.util.ArrayList;
import java.util.Collection;

import org.drools.KnowledgeBase;
import org.drools.KnowledgeBaseFactory;
import org.drools.builder.KnowledgeBuilder;
import org.drools.builder.KnowledgeBuilderFactory;
import org.drools.builder.ResourceType;
import org.drools.io.ResourceFactory;
import org.drools.runtime.StatefulKnowledgeSession;
import org.springframework.stereotype.Service;

@Service
public class RulesServiceImpl implements RulesService {

  @Override
  public KnowledgeBase readKnowledgeBase(String resourcePath) {
    KnowledgeBuilder builder = KnowledgeBuilderFactory.newKnowledgeBuilder();
    builder.add(ResourceFactory.newClassPathResource(resourcePath), ResourceType.DRL);
    if (builder.hasErrors()) {
      throw new IllegalArgumentException(builder.getErrors().toString());
    }
    KnowledgeBase knowledgeBase = KnowledgeBaseFactory.newKnowledgeBase();
    knowledgeBase.addKnowledgePackages(builder.getKnowledgePackages());
    return knowledgeBase;
  }

  @Override
  public Collection<Object> getFacts(StatefulKnowledgeSession ksession, String entryName) {
    return new ArrayList<Object>(ksession.getWorkingMemoryEntryPoint(entryName).getObjects());
  }
}
