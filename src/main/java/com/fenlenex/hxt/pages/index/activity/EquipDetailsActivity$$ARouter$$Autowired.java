/*
 * Fills EquipDetailsActivity.respEquip from the launching Intent. inject looks up ARouter's
 * SerializationService and, if one is present, parses the "respEquip" string extra into an
 * EquipValue. If none is registered, it only logs an error and leaves the field unset. respEquip
 * must be reachable from this package for the assignment to compile.
 */
package com.fenlenex.hxt.pages.index.activity;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fenlenex.hxt.value.EquipValue;

public class EquipDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EquipDetailsActivity substitute = (EquipDetailsActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass captures EquipValue as the target type for parseObject.
      substitute.respEquip = serializationService.parseObject(substitute.getIntent().getStringExtra("respEquip"), new TypeWrapper<EquipValue>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'respEquip' in class 'EquipDetailsActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
