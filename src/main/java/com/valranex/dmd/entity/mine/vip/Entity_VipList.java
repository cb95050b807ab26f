/*
 * Pairs a list of Entity_Vip items with the paging data inherited from Entity_CommonPage, keeping
 * the exact list reference it is given.
 */
package com.valranex.dmd.entity.mine.vip;

import com.bradatec.AFiyFrame.entity.base.Entity_CommonPage;

import java.util.List;

public class Entity_VipList extends Entity_CommonPage{
  protected List<Entity_Vip> dataset;
  
  public List<Entity_Vip> getDataset() {
    return dataset;
  }
  public void setDataset(List<Entity_Vip> dataset) {
    this.dataset = dataset;
  }
}
