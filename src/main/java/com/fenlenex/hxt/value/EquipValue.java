package com.fenlenex.hxt.value;

public class EquipValue {
}
