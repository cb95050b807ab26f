/*
 * Pairs a list of Entity_SysMsg items with the paging data inherited from Entity_CommonPage; the
 * list is stored and returned as the same reference, with no copy.
 */
package com.valranex.dmd.entity.mine.msg;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_SysMsgList extends Entity_CommonPage{
  protected List<Entity_SysMsg> dataset;
  
  public List<Entity_SysMsg> getDataset() {
    return dataset;
  }
  public void setDataset(List<Entity_SysMsg> dataset) {
    this.dataset = dataset;
  }
}
