package com.fenlenex.hxt.forum.value;

public class ForumValue {
}
